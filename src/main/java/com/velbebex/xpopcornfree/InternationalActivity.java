/*
 * Shows a grid of movies read from the "international_data" database node and lets a user unlock a
 * movie's link by watching an interstitial ad. It also offers a developer mode, gated by a code,
 * where movies can be added with an optional cover image uploaded to storage. onCreate binds views
 * and wires listeners in initialize, then runs initializeLogic once storage permissions are
 * granted or the permission request returns. Shared fields carry state between callbacks: title,
 * desc and link gate the submit button; cover_img, coverPath and coverName carry the picked image
 * into the upload; and the Torrent_Name and Torrent_Data preferences pass the clicked movie to the
 * ad-closed dialog. One java.util.Timer runs every delay, and each TimerTask posts its UI work
 * back through runOnUiThread.
 */
package com.velbebex.xpopcornfree;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class InternationalActivity extends AppCompatActivity {
	
	/**
	 * Request code passed to startActivityForResult for the image picker and matched again in
	 * onActivityResult to recognise its result.
	 */
	public final int REQ_CD_COVER_PICKER = 101;
	/**
	 * Single timer thread shared by every delayed step in the activity; its tasks run off the UI
	 * thread, so each task body hands its view changes to runOnUiThread.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout main_body;
	private LinearLayout box_header;
	private LinearLayout box_body;
	private LinearLayout box_navigation;
	private LinearLayout box_1;
	private LinearLayout box_2;
	private ImageView logo_pop;
	private TextView title_pop;
	private TextView sub_text;
	private LinearLayout box_loading;
	private LinearLayout movie_list;
	private LinearLayout add_movie;
	private ImageView logo_loading;
	private TextView text_loading;
	private ListView listview;
	private AdView ad_banner_1;
	private TextView add_movie_text;
	private LinearLayout box_cover;
	private TextView add_cover_text;
	private LinearLayout box_title;
	private LinearLayout box_desc;
	private LinearLayout box_link;
	private LinearLayout box_btns;
	private TextView dev_1;
	private TextView dev_2;
	private ImageView add_cover;
	private EditText edit_title;
	private EditText edit_desc;
	private EditText edit_link;
	private FloatingActionButton _fab;
	private TextView caution_text;
	private Button btn_submit;
	private Button btn_back;
	private LinearLayout box_menu;
	private LinearLayout box_hollywood;
	private LinearLayout box_international;
	private LinearLayout box_search;
	private ImageView logo_menu;
	private TextView menu_text;
	private ImageView logo_hollywood;
	private TextView hollywood_text;
	private ImageView logo_international;
	private TextView international_text;
	private ImageView logo_search;
	private TextView search_text;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	private FirebaseStorage _firebase_storage = FirebaseStorage.getInstance();
	
	/**
	 * Flag with two values: 0 means no cover is picked and 1 means one is. btn_submit uses it to
	 * choose between a text-only write and upload-then-write. It is set to 1 in onActivityResult
	 * and reset to 0 after a successful upload and after the first list load.
	 */
	private double cover_img = 0;
	private String coverName = "";
	private String coverPath = "";
	private HashMap<String, Object> vmap_movie = new HashMap<>();
	/**
	 * title, desc and link mirror the three edit fields through their TextWatchers, so
	 * _Submit_Lock can test them without reading the views.
	 */
	private String title = "";
	private String desc = "";
	private String link = "";
	private boolean Check = false;
	/**
	 * Movie records as maps with "title", "description", "link" and optional "cover" keys. The
	 * grid adapter keeps the list reference it was built with, so reassigning this field later
	 * leaves the grid's list unchanged.
	 */
	private ArrayList<HashMap<String, Object>> listmovie = new ArrayList<>();
	/**
	 * Content picker limited to images and allowing multiple selection; onActivityResult keeps
	 * only the first selected path.
	 */
	private Intent cover_picker = new Intent(Intent.ACTION_GET_CONTENT);
	/**
	 * Each child of this node is one movie, keyed by its title with the characters . # $ [ ] /
	 * replaced by underscores.
	 */
	private DatabaseReference international_data = _firebase.getReference("international_data");
	private ChildEventListener _international_data_child_listener;
	/**
	 * Storage folder for cover images; each upload is stored under coverName, the picked file's
	 * last path segment.
	 */
	private StorageReference international_cover = _firebase_storage.getReference("international_cover");
	private OnProgressListener _international_cover_upload_progress_listener;
	private OnProgressListener _international_cover_download_progress_listener;
	private OnCompleteListener<Uri> _international_cover_upload_success_listener;
	private OnSuccessListener<FileDownloadTask.TaskSnapshot> _international_cover_download_success_listener;
	private OnSuccessListener _international_cover_delete_success_listener;
	private OnFailureListener _international_cover_failure_listener;
	private RequestNetwork Connection;
	private RequestNetwork.RequestListener _Connection_request_listener;
	/**
	 * Remembers that the welcome dialog was acknowledged: _International_UI stops showing it once
	 * key "Thanks" holds "Thanks".
	 */
	private SharedPreferences International_Update;
	private AlertDialog.Builder International_UIs;
	private AlertDialog.Builder Torrent_Unlock;
	private AlertDialog.Builder Torrent_Download;
	/**
	 * Torrent_Data key "DATA_2" and Torrent_Name key "NAME_2" hold the link and title of the last
	 * clicked movie; a row click writes them and onAdClosed reads them back.
	 */
	private SharedPreferences Torrent_Data;
	private SharedPreferences Torrent_Name;
	private AlertDialog.Builder Connection_Error;
	private InterstitialAd Advertisement;
	private AdListener _Advertisement_ad_listener;
	private Intent Torrent_Success = new Intent();
	private AlertDialog.Builder Movie_Info;
	private AlertDialog.Builder Rate;
	/**
	 * Key "RATE" holds "RATE" once the user has pressed LEAVE A REVIEW, which stops _Rate_Us from
	 * prompting again.
	 */
	private SharedPreferences RATE;
	private AlertDialog.Builder Exit;
	private AlertDialog.Builder Developer_Login;
	private AlertDialog.Builder Developer_Logout;
	/**
	 * Handle for the most recently created TimerTask. It is reassigned before every schedule call,
	 * so it serves only to pass a task to _timer and never refers to an earlier task.
	 */
	private TimerTask Timer;
	private Intent Navigation = new Intent();
	private Intent Review = new Intent();
	private Intent Restart = new Intent();
	/**
	 * Node whose child's "Add_Movies" value is copied into dev_2 and compared with the code typed
	 * in the developer login dialog.
	 */
	private DatabaseReference Developer = _firebase.getReference("Developer");
	private ChildEventListener _Developer_child_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.international);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		// A permission result is either granted or denied, so "not denied" means granted. Both
		// read and write access are required; if either is missing, both are requested with code
		// 1000 and initializeLogic waits for the result callback.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
			initializeLogic();
		}
		else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// initializeLogic runs for request 1000 whatever grantResults contains, so the screen
		// loads whether or not the user granted storage access.
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	/**
	 * Binds every view, creates the dialog builders and preference handles, and builds all
	 * listeners. It must run before initializeLogic, which uses these fields. It also attaches the
	 * two child listeners to their nodes, so they start receiving data before the permission
	 * outcome is known.
	 */
	private void initialize(Bundle _savedInstanceState) {
		_fab = (FloatingActionButton) findViewById(R.id._fab);
		
		main_body = (LinearLayout) findViewById(R.id.main_body);
		box_header = (LinearLayout) findViewById(R.id.box_header);
		box_body = (LinearLayout) findViewById(R.id.box_body);
		box_navigation = (LinearLayout) findViewById(R.id.box_navigation);
		box_1 = (LinearLayout) findViewById(R.id.box_1);
		box_2 = (LinearLayout) findViewById(R.id.box_2);
		logo_pop = (ImageView) findViewById(R.id.logo_pop);
		title_pop = (TextView) findViewById(R.id.title_pop);
		sub_text = (TextView) findViewById(R.id.sub_text);
		box_loading = (LinearLayout) findViewById(R.id.box_loading);
		movie_list = (LinearLayout) findViewById(R.id.movie_list);
		add_movie = (LinearLayout) findViewById(R.id.add_movie);
		logo_loading = (ImageView) findViewById(R.id.logo_loading);
		text_loading = (TextView) findViewById(R.id.text_loading);
		listview = (ListView) findViewById(R.id.listview);
		ad_banner_1 = (AdView) findViewById(R.id.ad_banner_1);
		add_movie_text = (TextView) findViewById(R.id.add_movie_text);
		box_cover = (LinearLayout) findViewById(R.id.box_cover);
		add_cover_text = (TextView) findViewById(R.id.add_cover_text);
		box_title = (LinearLayout) findViewById(R.id.box_title);
		box_desc = (LinearLayout) findViewById(R.id.box_desc);
		box_link = (LinearLayout) findViewById(R.id.box_link);
		box_btns = (LinearLayout) findViewById(R.id.box_btns);
		dev_1 = (TextView) findViewById(R.id.dev_1);
		dev_2 = (TextView) findViewById(R.id.dev_2);
		add_cover = (ImageView) findViewById(R.id.add_cover);
		edit_title = (EditText) findViewById(R.id.edit_title);
		edit_desc = (EditText) findViewById(R.id.edit_desc);
		edit_link = (EditText) findViewById(R.id.edit_link);
		caution_text = (TextView) findViewById(R.id.caution_text);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_back = (Button) findViewById(R.id.btn_back);
		box_menu = (LinearLayout) findViewById(R.id.box_menu);
		box_hollywood = (LinearLayout) findViewById(R.id.box_hollywood);
		box_international = (LinearLayout) findViewById(R.id.box_international);
		box_search = (LinearLayout) findViewById(R.id.box_search);
		logo_menu = (ImageView) findViewById(R.id.logo_menu);
		menu_text = (TextView) findViewById(R.id.menu_text);
		logo_hollywood = (ImageView) findViewById(R.id.logo_hollywood);
		hollywood_text = (TextView) findViewById(R.id.hollywood_text);
		logo_international = (ImageView) findViewById(R.id.logo_international);
		international_text = (TextView) findViewById(R.id.international_text);
		logo_search = (ImageView) findViewById(R.id.logo_search);
		search_text = (TextView) findViewById(R.id.search_text);
		// The picker asks for any image type and allows several picks; only the first one becomes
		// the cover.
		cover_picker.setType("image/*");
		cover_picker.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		Exit = new AlertDialog.Builder(this);
		Connection = new RequestNetwork(this);
		International_Update = getSharedPreferences("International_Update", Activity.MODE_PRIVATE);
		International_UIs = new AlertDialog.Builder(this);
		Torrent_Unlock = new AlertDialog.Builder(this);
		Torrent_Download = new AlertDialog.Builder(this);
		Torrent_Data = getSharedPreferences("Torrent_Data", Activity.MODE_PRIVATE);
		Torrent_Name = getSharedPreferences("Torrent_Name", Activity.MODE_PRIVATE);
		Connection_Error = new AlertDialog.Builder(this);
		Movie_Info = new AlertDialog.Builder(this);
		Rate = new AlertDialog.Builder(this);
		RATE = getSharedPreferences("RATE", Activity.MODE_PRIVATE);
		Developer_Login = new AlertDialog.Builder(this);
		Developer_Logout = new AlertDialog.Builder(this);
		
		add_cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivityForResult(cover_picker, REQ_CD_COVER_PICKER);
			}
		});
		
		// The watchers on all three fields work the same way: on every keystroke the field's full
		// text is copied into its mirror string and _Submit_Lock re-evaluates whether submit is
		// allowed.
		edit_title.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				title = _charSeq.toString();
				_Submit_Lock();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		edit_desc.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				desc = _charSeq.toString();
				_Submit_Lock();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		edit_link.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				link = _charSeq.toString();
				_Submit_Lock();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Without a cover, the record is written straight from the edit fields. The key is
				// the title with forbidden key characters replaced, so "Mr. Sunshine" becomes "Mr_
				// Sunshine". updateChildren merges into an existing child, so resubmitting the
				// same title overwrites these three fields and keeps any earlier "cover".
				if (cover_img == 0) {
					vmap_movie = new HashMap<>();
					vmap_movie.put("title", edit_title.getText().toString());
					vmap_movie.put("description", edit_desc.getText().toString());
					vmap_movie.put("link", edit_link.getText().toString());
					international_data.child(edit_title.getText().toString().replaceAll("[.#$\\[\\]/]", "_")).updateChildren(vmap_movie);
					vmap_movie.clear();
				}
				else {
					// With a cover, the local file at coverPath is uploaded under coverName while
					// progress is reported. continueWithTask then turns the finished upload into a
					// download-URL request. Throwing the upload's exception makes that combined
					// task fail, so the failure listener also handles a failed upload. The
					// completion listener then writes the record, including the URL.
					international_cover.child(coverName).putFile(Uri.fromFile(new File(coverPath))).addOnProgressListener(_international_cover_upload_progress_listener).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
						@Override
						public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
							if (!task.isSuccessful()) {
								throw task.getException();
							}
							return international_cover.child(coverName).getDownloadUrl();
						}
					}).addOnCompleteListener(_international_cover_upload_success_listener).addOnFailureListener(_international_cover_failure_listener);
					// The three fields stay disabled while the upload runs, so the completion
					// listener reads exactly the texts that were submitted. The completion and
					// failure listeners enable them again.
					edit_title.setEnabled(false);
					edit_desc.setEnabled(false);
					edit_link.setEnabled(false);
				}
			}
		});
		
		// Leaving developer mode: after confirmation the navigation boxes are enabled at once.
		// Then, 2000 ms later on the UI thread, the icons, the list view and the floating button
		// are restored and the progress dialog is dismissed.
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_RequiredDialog(Developer_Logout, false);
				Developer_Logout.setTitle("Developer Mode");
				Developer_Logout.setMessage("Are you sure you want to log out?");
				Developer_Logout.setPositiveButton("LOG OUT", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						_RequiredDialog(Developer_Logout, true);
						box_menu.setEnabled(true);
						box_hollywood.setEnabled(true);
						box_international.setEnabled(true);
						box_search.setEnabled(true);
						final ProgressDialog prog = new ProgressDialog(InternationalActivity.this);
						prog.setMax(100);
						prog.setMessage("Refreshing Movies...");
						prog.setIndeterminate(true);
						prog.setCancelable(false);
						prog.show();
						Timer = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										logo_menu.setImageResource(R.drawable.logo_menu_2);
										logo_hollywood.setImageResource(R.drawable.logo_hollywood_1);
										logo_international.setImageResource(R.drawable.logo_international_2);
										logo_search.setImageResource(R.drawable.logo_search_1);
										box_loading.setVisibility(View.GONE);
										movie_list.setVisibility(View.VISIBLE);
										add_movie.setVisibility(View.GONE);
										add_cover.setImageResource(R.drawable.logo_big);
										_fab.setVisibility(View.VISIBLE);
										prog.dismiss();
										SketchwareUtil.showMessage(getApplicationContext(), "< Developer Mode Deactive >");
									}
								});
							}
						};
						_timer.schedule(Timer, 2000);
					}
				});
				Developer_Logout.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						_RequiredDialog(Developer_Logout, true);
					}
				});
				Developer_Logout.create().show();
			}
		});
		
		box_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
			}
		});
		
		// Starts MainActivity with a shared-element transition on logo_pop named "hollywood";
		// box_search below does the same for SearchActivity with the name "search".
		box_hollywood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Navigation.setClass(getApplicationContext(), MainActivity.class);
				_Transition_View(logo_pop, "hollywood", Navigation);
			}
		});
		
		box_international.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
			}
		});
		
		box_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Navigation.setClass(getApplicationContext(), SearchActivity.class);
				_Transition_View(logo_pop, "search", Navigation);
			}
		});
		
		_fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Developer login: the typed code goes into the hidden dev_1 and is compared with
				// dev_2. On a match the floating button hides at once, and 1000 ms later the
				// add-movie form replaces the list and all four navigation boxes are disabled and
				// shown as locks.
				_RequiredDialog(Developer_Login, false);
				Developer_Login.setTitle("Developer Mode");
				// The input field is created anew on each click because a builder's view is
				// replaced by setView, and one view instance cannot sit in two dialogs.
				final EditText edit_dev = new EditText(InternationalActivity.this);
				LinearLayout.LayoutParams EditTextLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
				);
				edit_dev.setLayoutParams(EditTextLayout);
				Developer_Login.setView(edit_dev);
				Developer_Login.setPositiveButton("ACTIVATE", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						_RequiredDialog(Developer_Login, true);
						dev_1.setText(edit_dev.getText());
						// dev_2 holds the code loaded from the "Developer" node; it is empty until that loads
						if (!dev_2.getText().toString().equals("") && dev_1.getText().toString().equals(dev_2.getText().toString())) {
							final ProgressDialog prog = new ProgressDialog(InternationalActivity.this);
							prog.setMax(100);
							prog.setMessage("Fetching Resources...");
							prog.setIndeterminate(true);
							prog.setCancelable(false);
							prog.show();
							_fab.setVisibility(View.INVISIBLE);
							Timer = new TimerTask() {
								@Override
								public void run() {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											box_loading.setVisibility(View.GONE);
											movie_list.setVisibility(View.GONE);
											add_movie.setVisibility(View.VISIBLE);
											box_menu.setEnabled(false);
											box_hollywood.setEnabled(false);
											box_international.setEnabled(false);
											box_search.setEnabled(false);
											logo_menu.setImageResource(R.drawable.logo_lock);
											logo_hollywood.setImageResource(R.drawable.logo_lock);
											logo_international.setImageResource(R.drawable.logo_lock);
											logo_search.setImageResource(R.drawable.logo_lock);
											prog.dismiss();
										}
									});
								}
							};
							_timer.schedule(Timer, 1000);
							SketchwareUtil.showMessage(getApplicationContext(), "< Login Successful >");
						}
						else {
							// A mismatch, or an empty dev_2, puts the screen back in list mode
							// with navigation enabled.
							_fab.setVisibility(View.VISIBLE);
							box_loading.setVisibility(View.GONE);
							movie_list.setVisibility(View.VISIBLE);
							add_movie.setVisibility(View.GONE);
							box_menu.setEnabled(true);
							box_hollywood.setEnabled(true);
							box_international.setEnabled(true);
							box_search.setEnabled(true);
							SketchwareUtil.showMessage(getApplicationContext(), "< Login Failed >");
						}
						edit_dev.setEnabled(false);
					}
				});
				Developer_Login.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						_RequiredDialog(Developer_Login, true);
						edit_dev.setEnabled(false);
					}
				});
				Developer_Login.create().show();
			}
		});
		
		// Firebase calls onChildAdded once for each existing child right after registration, and
		// again for each later addition. Each map is appended to whatever list listmovie refers to
		// at that moment; this listener does not notify the grid adapter.
		_international_data_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				listmovie.add(_childValue);
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				
			}
		};
		international_data.addChildEventListener(_international_data_child_listener);
		
		_international_cover_upload_progress_listener = new OnProgressListener<UploadTask.TaskSnapshot>() {
			@Override
			public void onProgress(UploadTask.TaskSnapshot _param1) {
				// Percentage is 100 × transferred ÷ total, truncated by the long cast. For
				// example, 250,000 of 1,000,000 bytes gives 25.0, shown as "25%". A total of zero
				// makes the double division NaN, which the cast turns into 0.
				double _progressValue = (100.0 * _param1.getBytesTransferred()) / _param1.getTotalByteCount();
				SketchwareUtil.showMessage(getApplicationContext(), "Progress upload ".concat(String.valueOf((long)(_progressValue)).concat("%. Please wait...")));
			}
		};
		
		_international_cover_download_progress_listener = new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onProgress(FileDownloadTask.TaskSnapshot _param1) {
				
			}
		};
		
		// Runs when the download-URL task ends. An unsuccessful result returns at once because the
		// failure listener reports it. On success the record is written with the cover URL under
		// the same sanitized key as the text-only path, and cover_img returns to 0, so the next
		// submit without a new pick takes the text-only path.
		_international_cover_upload_success_listener = new OnCompleteListener<Uri>() {
			@Override
			public void onComplete(Task<Uri> _param1) {
				if (!_param1.isSuccessful()) {
					return;
				}
				final String _downloadUrl = _param1.getResult().toString();
				vmap_movie = new HashMap<>();
				vmap_movie.put("title", edit_title.getText().toString());
				vmap_movie.put("description", edit_desc.getText().toString());
				vmap_movie.put("link", edit_link.getText().toString());
				vmap_movie.put("cover", _downloadUrl);
				international_data.child(edit_title.getText().toString().replaceAll("[.#$\\[\\]/]", "_")).updateChildren(vmap_movie);
				cover_img = 0;
				vmap_movie.clear();
				SketchwareUtil.showMessage(getApplicationContext(), "< Movie Uploaded >");
				edit_title.setEnabled(true);
				edit_desc.setEnabled(true);
				edit_link.setEnabled(true);
				// Clearing the fields fires their TextWatchers, which empty title, desc and link
				// and make _Submit_Lock disable the submit button again.
				edit_title.setText("");
				edit_desc.setText("");
				edit_link.setText("");
				add_cover.setImageResource(R.drawable.logo_big);
			}
		};
		
		_international_cover_download_success_listener = new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
			@Override
			public void onSuccess(FileDownloadTask.TaskSnapshot _param1) {
				
			}
		};
		
		_international_cover_delete_success_listener = new OnSuccessListener() {
			@Override
			public void onSuccess(Object _param1) {
				
			}
		};
		
		// Handles a failed upload or a failed URL lookup: the exception message is shown and the
		// fields are enabled again. cover_img stays 1, so the next submit uploads the same file
		// again.
		_international_cover_failure_listener = new OnFailureListener() {
			@Override
			public void onFailure(Exception _param1) {
				final String _message = _param1.getMessage();
				SketchwareUtil.showMessage(getApplicationContext(), "< Upload Failed: ".concat(String.valueOf(_message)).concat(" >"));
				edit_title.setEnabled(true);
				edit_desc.setEnabled(true);
				edit_link.setEnabled(true);
			}
		};
		
		_Connection_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2) {
				// after the start-up the loading box shows only while the connection is lost
				if (sub_text.getVisibility() == View.VISIBLE && box_loading.getVisibility() == View.VISIBLE) {
					_fab.setVisibility(View.VISIBLE);
					logo_pop.setVisibility(View.VISIBLE);
					box_loading.setVisibility(View.GONE);
					movie_list.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				_fab.setVisibility(View.INVISIBLE);
				logo_pop.setVisibility(View.INVISIBLE);
				box_loading.setVisibility(View.VISIBLE);
				movie_list.setVisibility(View.GONE);
				_ConnectionCheck();
			}
		};
		
		// Each child must hold an "Add_Movies" value, which is converted with toString into dev_2.
		// With several children, the last one added decides the code.
		_Developer_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				dev_2.setText(_childValue.get("Add_Movies").toString());
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				
			}
		};
		Developer.addChildEventListener(_Developer_child_listener);
		
		// Builds the ad listener once; it is attached to each new InterstitialAd created by a
		// row's UNLOCK MOVIE button, and it shows the ad as soon as it has loaded.
		_Advertisement_ad_listener = new AdListener() {
			@Override
			public void onAdLoaded() {
				Advertisement.show();
			}
			
			@Override
			public void onAdOpened() {
			}
			
			// Closing the ad is what unlocks the download. The dialog reads the title and link
			// that the row click saved to preferences, because this shared listener has no
			// reference to the row. Both values default to "" if they were never saved.
			@Override
			public void onAdClosed() {
				_RequiredDialog(Torrent_Download, false);
				Torrent_Download.setTitle("DOWNLOAD UNLOCKED");
				Torrent_Download.setMessage("The torrent file [".concat(Torrent_Name.getString("NAME_2", "").concat("] is now ready to download.\n\nAfter pressing \"DOWNLOAD\", this app will open your default browser to download the file. You can check the torrent file at /storage/emulated/0/Download/*here*.")));
				Torrent_Download.setPositiveButton("DOWNLOAD", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						_RequiredDialog(Torrent_Download, true);
						// ACTION_VIEW with the saved link lets the system pick an app, typically a
						// browser, to open it.
						Torrent_Success.setAction(Intent.ACTION_VIEW);
						Torrent_Success.setData(Uri.parse(Torrent_Data.getString("DATA_2", "")));
						startActivity(Torrent_Success);
					}
				});
				Torrent_Download.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						_RequiredDialog(Torrent_Download, true);
					}
				});
				Torrent_Download.create().show();
			}
			
			// Any load failure shows the no-connection dialog and a toast with the numeric error
			// code the ad library supplies.
			@Override
			public void onAdFailedToLoad(int _errorCode) {
				_RequiredDialog(Connection_Error, false);
				Connection_Error.setTitle("NO INTERNET CONNECTION");
				Connection_Error.setMessage("It seems that there is no active internet connection. Kindly reconnect to the Wi-Fi or use your Mobile Data and try again later.");
				Connection_Error.setPositiveButton("THANKS!", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						_RequiredDialog(Connection_Error, true);
					}
				});
				Connection_Error.create().show();
				SketchwareUtil.showMessage(getApplicationContext(), "< No Internet Connection. Error Code: ".concat(String.valueOf(_errorCode).concat(" >")));
			}
		};
	}
	
	/**
	 * Startup sequence: content is hidden behind the loading box. Two tasks are scheduled at 2000
	 * ms, one to reveal the list and one to reload the data behind a progress dialog. A
	 * single-value read is started immediately to build the grid, and the styling, connection
	 * check, welcome dialog and text rotation start right away.
	 */
	private void initializeLogic() {
		sub_text.setVisibility(View.GONE);
		listview.setVisibility(View.GONE);
		logo_pop.setVisibility(View.INVISIBLE);
		box_loading.setVisibility(View.VISIBLE);
		movie_list.setVisibility(View.GONE);
		_fab.setVisibility(View.INVISIBLE);
		// The reveal at 2000 ms makes sub_text visible, which onResponse relies on to know that
		// startup is over.
		Timer = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						sub_text.setVisibility(View.VISIBLE);
						logo_pop.setVisibility(View.VISIBLE);
						box_loading.setVisibility(View.GONE);
						movie_list.setVisibility(View.VISIBLE);
						_fab.setVisibility(View.VISIBLE);
					}
				});
			}
		};
		_timer.schedule(Timer, 2000);
		Timer = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						final ProgressDialog prog = new ProgressDialog(InternationalActivity.this);
						prog.setMax(100);
						prog.setMessage("Fetching Resources...");
						prog.setIndeterminate(true);
						prog.setCancelable(false);
						prog.show();
						// This second read only rebuilds listmovie into a fresh list. The progress
						// dialog cannot be cancelled, so it is dismissed on both the data and the
						// cancel path.
						international_data.addListenerForSingleValueEvent(new ValueEventListener() {
							@Override
							public void onDataChange(DataSnapshot _dataSnapshot) {
								listmovie = new ArrayList<>();
								try {
									GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
									for (DataSnapshot _data : _dataSnapshot.getChildren()) {
										HashMap<String, Object> _map = _data.getValue(_ind);
										listmovie.add(_map);
									}
								}
								catch (Exception _e) {
									_e.printStackTrace();
								}
								prog.dismiss();
							}
							
							@Override
							public void onCancelled(DatabaseError _databaseError) {
								prog.dismiss();
							}
						});
					}
				});
			}
		};
		_timer.schedule(Timer, 2000);
		// The first read builds the grid: every child is converted to a map, and a child that
		// fails to convert stops the loop with the children read so far kept. A single-value
		// listener fires once, so only one GridView is added to movie_list.
		international_data.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				listmovie = new ArrayList<>();
				try {
					GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
					for (DataSnapshot _data : _dataSnapshot.getChildren()) {
						HashMap<String, Object> _map = _data.getValue(_ind);
						listmovie.add(_map);
					}
				}
				catch (Exception _e) {
					_e.printStackTrace();
				}
				cover_img = 0;
				
				// Built in code: three columns with STRETCH_COLUMN_WIDTH, so the row width is
				// shared equally among them, with 20 px vertical and 12 px horizontal spacing.
				GridView view = new GridView(InternationalActivity.this);
				view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				view.setNumColumns(3);
				view.setColumnWidth(-1);
				view.setBackgroundColor(Color.BLACK);
				view.setVerticalSpacing(20);
				view.setHorizontalSpacing(12);
				view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				view.setVerticalScrollBarEnabled(false);
				view.setAdapter(new ListviewAdapter(listmovie));
				movie_list.addView(view);
				((BaseAdapter)view.getAdapter()).notifyDataSetChanged();
				listview.setVisibility(View.VISIBLE);
				movie_list.setVisibility(View.VISIBLE);
				add_movie.setVisibility(View.GONE);
				// Submit starts disabled and grey; only _Submit_Lock enables it, once all three
				// fields are non-empty.
				btn_submit.setEnabled(false);
				btn_submit.setTextColor(0xFF9E9E9E);
				ad_banner_1.loadAd(new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build());
				_Rate_Us();
			}
			
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
		// Names logo_loading "international" so a shared-element transition from another screen
		// can target it.
		_setTransitionName(logo_loading, "international");
		dev_1.setVisibility(View.GONE);
		dev_2.setVisibility(View.GONE);
		setTitle("INTERNATIONAL MOVIES");
		ad_banner_1.loadAd(new AdRequest.Builder()
		.addTestDevice("YOUR_TEST_DEVICE_ID")
		.build());
		_Round_Edit(edit_title);
		_Round_Edit(edit_desc);
		_Round_Edit(edit_link);
		_ConnectionCheck();
		_International_UI();
		_Transition_Text();
		_Ripple_Card();
		_Round_Corners(box_cover, 50, 0, "#FFFFFFFF");
		_Round_Corners(box_header, 50, 0, "#FF2C3757");
		// Runs after _Ripple_Card, so the navigation bar ends with this 50 px rounded background
		// and zero elevation instead of the card background set there.
		_Round_Corners(box_navigation, 50, 0, "#FF2C3757");
		_Round_Corners(btn_submit, 50, 0, "#FFD6D8D7");
		_Round_Corners(btn_back, 50, 0, "#FFD6D8D7");
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		// Only the picker request is handled; any other request code falls to default and is
		// ignored.
		switch (_requestCode) {
			case REQ_CD_COVER_PICKER:
			if (_resultCode == Activity.RESULT_OK) {
				ArrayList<String> _filePath = new ArrayList<>();
				if (_data != null) {
					// Multiple picks arrive in ClipData and a single pick in getData; every path
					// is collected either way, but only index 0 is used below. A RESULT_OK with
					// null data leaves the list empty, and get(0) then throws
					// IndexOutOfBoundsException.
					if (_data.getClipData() != null) {
						for (int _index = 0; _index < _data.getClipData().getItemCount(); _index++) {
							ClipData.Item _item = _data.getClipData().getItemAt(_index);
							_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _item.getUri()));
						}
					}
					else {
						_filePath.add(FileUtil.convertUriToFilePath(getApplicationContext(), _data.getData()));
					}
				}
				cover_img = 1;
				// The preview is decoded at about 1024×1024 to limit memory; the full file at
				// coverPath is what gets uploaded.
				add_cover.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_filePath.get(0), 1024, 1024));
				coverPath = _filePath.get(0);
				// The storage name is the last path segment, for example "poster.jpg" from
				// ".../Pictures/poster.jpg". Two pictures with the same file name therefore map to
				// the same storage object.
				coverName = Uri.parse(_filePath.get(0)).getLastPathSegment();
			}
			break;
			default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the two child listeners attached in initialize; the single-value listeners
		// detach on their own after firing once.
		international_data.removeEventListener(_international_data_child_listener);
		Developer.removeEventListener(_Developer_child_listener);
	}
	
	@Override
	public void onBackPressed() {
		// The exit dialog cannot be cancelled while shown. EXIT APP shows a progress dialog and,
		// 1500 ms later, finishAffinity finishes this activity and the ones below it in the task.
		_RequiredDialog(Exit, false);
		Exit.setTitle("xPopcorn Free");
		Exit.setMessage("Do you really want to exit?");
		Exit.setPositiveButton("EXIT APP", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				_RequiredDialog(Exit, true);
				final ProgressDialog prog = new ProgressDialog(InternationalActivity.this);
				prog.setMax(100);
				prog.setMessage("Closing Application...");
				prog.setIndeterminate(true);
				prog.setCancelable(false);
				prog.show();
				Timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								prog.dismiss();
								finishAffinity();
							}
						});
					}
				};
				_timer.schedule(Timer, 1500);
			}
		});
		Exit.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				_RequiredDialog(Exit, true);
			}
		});
		Exit.create().show();
	}
	
	/**
	 * Cancelability is a builder setting read at create(). Setting false before create() makes the
	 * shown dialog ignore back presses and outside taps; the true set inside button handlers only
	 * affects dialogs built later from the same builder.
	 */
	private void _RequiredDialog(AlertDialog.Builder _dialog, boolean _set) {
		_dialog.setCancelable(_set);
	}
	
	
	/**
	 * Submit is allowed only when the title, description and link are all non-empty; whitespace
	 * counts as text. For example, "A", "B" and "" keeps it disabled and grey, while adding "x" as
	 * the link enables it with black text.
	 */
	private void _Submit_Lock() {
		if (!title.equals("") && !desc.equals("") && !link.equals("")) {
			Check = true;
		}
		else {
			Check = false;
		}
		if (Check) {
			btn_submit.setEnabled(true);
			btn_submit.setTextColor(Color.BLACK);
		}
		else {
			btn_submit.setEnabled(false);
			btn_submit.setTextColor(0xFF9E9E9E);
		}
	}
	
	
	/**
	 * Sends a GET to a fixed web address only to test connectivity; the result comes back through
	 * _Connection_request_listener.
	 */
	private void _ConnectionCheck() {
		Connection.startRequestNetwork("GET", "https://www.google.com", "A", _Connection_request_listener);
	}
	
	
	private void _International_UI() {
		// Shown until the user presses THANK YOU; commit writes the flag synchronously, so the
		// dialog does not return on the next visit.
		if (!International_Update.getString("Thanks", "").equals("Thanks")) {
			_RequiredDialog(International_UIs, false);
			International_UIs.setTitle("INTERNATIONAL MOVIES");
			International_UIs.setMessage("Hi there! Welcome to International Movies Section.\n\nHere you can find movies coming from Philippines, Korea, Thailand, etc.\n\nSo please enjoy this awesome content that we added on this latest update ❤️");
			International_UIs.setPositiveButton("THANK YOU!", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					International_Update.edit().putString("Thanks", "Thanks").commit();
					_RequiredDialog(International_UIs, true);
				}
			});
			International_UIs.create().show();
		}
	}
	
	
	/**
	 * The outer task runs at a fixed rate every 6500 ms, starting at once. Each run schedules
	 * three one-shot texts at 2500, 4500 and 6500 ms. The run at 0 s sets texts at 2.5, 4.5 and
	 * 6.5 s; the run at 6.5 s sets them at 9, 11 and 13 s, so the three messages cycle.
	 */
	private void _Transition_Text() {
		Timer = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Timer = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										sub_text.setText("DOWNLOAD MOVIES FOR FREE");
									}
								});
							}
						};
						_timer.schedule(Timer, 2500);
						Timer = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										sub_text.setText("ALL MOVIES ARE UP TO DATE");
									}
								});
							}
						};
						_timer.schedule(Timer, 4500);
						Timer = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										sub_text.setText("ENJOY THE HUGE VARIETY OF MOVIES");
									}
								});
							}
						};
						_timer.schedule(Timer, 6500);
					}
				});
			}
		};
		_timer.scheduleAtFixedRate(Timer, 0, 6500);
	}
	
	
	private void _Ripple_Effect(final String _c, final View _view) {
		// A state list with one empty state set matches every state, so the ripple always uses the
		// one color. parseColor accepts either a hex string or a color name such as "Grey".
		ColorStateList rippleColor = new ColorStateList(new int[][] {new int[]{}},new int[] {Color.parseColor(_c)});
		// With no content and no mask layer, the ripple draws only the touch feedback, bounded by
		// the view.
		android.graphics.drawable.RippleDrawable rp = new android.graphics.drawable.RippleDrawable(rippleColor, null, null);
		_view.setBackground(rp);
	}
	
	
	/**
	 * Fills the view with a rounded GradientDrawable; the radius and elevation are pixel values
	 * truncated to int. Elevation is applied only from Lollipop on, and any exception from it is
	 * ignored.
	 */
	private void _Card_View(final String _c, final double _r, final double _el, final View _view) {
		android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
		gd.setColor(Color.parseColor(_c));
		gd.setCornerRadius((int)_r);
		_view.setBackground(gd);
		try { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) _view.setElevation((int)_el); }  catch (Exception ex) {  }
	}
	
	
	/**
	 * Gives the navigation bar a flat card with elevation 10, then gives each of the four
	 * navigation boxes a grey ripple background.
	 */
	private void _Ripple_Card() {
		_Card_View("#2C3757", 0, 10, box_navigation);
		_Ripple_Effect("Grey", box_menu);
		_Ripple_Effect("Grey", box_hollywood);
		_Ripple_Effect("Grey", box_international);
		_Ripple_Effect("Grey", box_search);
	}
	
	
	private void _Rate_Us() {
		// The prompt appears only when the random draw equals 3 and the stored flag does not yet
		// hold "RATE"; MAYBE LATER leaves the flag unset, so the prompt can return.
		if (SketchwareUtil.getRandom(0, 5) == 3 && !RATE.getString("RATE", "").equals("RATE")) {
			_RequiredDialog(Rate, false);
			Rate.setTitle("★ RATE US 5 STARS ★");
			Rate.setMessage("It’s our priority to continue providing top-notch applications to our users like you. It will only take a minute, but your valuable feedback will help us to improve this app.");
			Rate.setPositiveButton("LEAVE A REVIEW", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					_RequiredDialog(Rate, true);
					RATE.edit().putString("RATE", "RATE").commit();
					Review.setAction(Intent.ACTION_VIEW);
					Review.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.velbebex.xpopcornfree"));
					startActivity(Review);
				}
			});
			Rate.setNegativeButton("MAYBE LATER", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					_RequiredDialog(Rate, true);
				}
			});
			Rate.create().show();
		}
	}
	
	
	/**
	 * Replaces the view's background with a solid rounded shape: _r is the corner radius and _s
	 * the elevation, both in pixels; every call in this activity passes 0 for the elevation.
	 */
	private void _Round_Corners(final View _view, final double _r, final double _s, final String _c) {
		android.graphics.drawable.GradientDrawable c = new android.graphics.drawable.GradientDrawable();
		c.setColor(Color.parseColor(_c));
		c.setCornerRadius((float)_r);
		_view.setElevation((float) _s);
		_view.setBackground(c);
	}
	
	
	/**
	 * The name is set on the view before starting, because makeSceneTransitionAnimation pairs this
	 * view with the target's view that has the same transition name.
	 */
	private void _Transition_View(final View _view, final String _transitionName, final Intent _intent) {
		_view.setTransitionName(_transitionName);
		startActivity(_intent, ActivityOptions.makeSceneTransitionAnimation(InternationalActivity.this, _view, _transitionName).toBundle());
	}
	
	
	private void _setTransitionName(final View _view, final String _transitionName) {
		_view.setTransitionName(_transitionName);
	}
	
	
	private void _Round_Edit(View view) {
		android.graphics.drawable.GradientDrawable c = new android.graphics.drawable.GradientDrawable();
		c.setColor(Color.WHITE);
		// A white fill with a 40 px corner radius replaces the field's default background.
		c.setCornerRadius(40.0f);
		view.setBackground(c);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * getLocationInWindow fills index 0 with x and index 1 with y, relative to the window, not the
	 * screen.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		// The range includes both ends: nextInt(max − min + 1) + min, so (0, 5) returns 0 to 5. A
		// span wider than int overflows to a non-positive bound and nextInt throws.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The array can hold positions mapped to false after unchecking, so only the true entries
		// are kept and their keys returned as doubles.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts density-independent pixels to pixels for this display, for example 16 dp at
		// density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Grid adapter over the list of movie maps it was given. Each cell shows a title and cover,
	 * and a tap opens the unlock dialog for that movie.
	 */
	public class ListviewAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public ListviewAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// A recycled cell is reused as is; only a fresh cell inflates the add_international
			// layout.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.add_international, null);
			}
			
			final LinearLayout boxCover = (LinearLayout) _view.findViewById(R.id.box_cover);
			final TextView title_text = (TextView) _view.findViewById(R.id.title_text);
			final TextView desc_text = (TextView) _view.findViewById(R.id.desc_text);
			final TextView link_text = (TextView) _view.findViewById(R.id.link_text);
			ImageView coverImage = _view.findViewById(R.id.add_cover);
			// Description and link stay hidden but still get their text, because the click handler
			// and synopsis dialog read the values back from these views.
			title_text.setVisibility(View.VISIBLE);
			desc_text.setVisibility(View.GONE);
			link_text.setVisibility(View.GONE);
			
			// Every record must have "title", "description" and "link" values; each is converted
			// with toString.
			title_text.setText(_data.get(_position).get("title").toString());
			desc_text.setText(_data.get(_position).get("description").toString());
			link_text.setText(_data.get(_position).get("link").toString());
			// Cells with a "cover" URL load it through Glide. Other cells get the default
			// drawable, which also replaces the image a recycled cell still shows.
			if (_data.get(_position).containsKey("cover")) {
				Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("cover").toString())).into(coverImage);
			}
			else {
				coverImage.setImageResource(R.drawable.logo_small);
			}

			boxCover.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The title and link are saved before the dialog opens because onAdClosed, in
					// the shared ad listener, reads them back from preferences.
					Torrent_Name.edit().putString("NAME_2", title_text.getText().toString()).commit();
					Torrent_Data.edit().putString("DATA_2", link_text.getText().toString()).commit();
					_RequiredDialog(Torrent_Unlock, false);
					Torrent_Unlock.setTitle(title_text.getText().toString());
					Torrent_Unlock.setMessage("An advertisement will start to load in order for you to unlock this movie. Do you want to proceed?");
					Torrent_Unlock.setPositiveButton("UNLOCK MOVIE", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							_RequiredDialog(Torrent_Unlock, true);
							// Each unlock creates a new interstitial with the shared listener. The
							// ad starts loading 1500 ms after the tap, and the progress dialog
							// closes 1600 ms after that, at 3100 ms, whether or not the ad has
							// loaded.
							Advertisement = new InterstitialAd(getApplicationContext());
							Advertisement.setAdListener(_Advertisement_ad_listener);
							final ProgressDialog prog = new ProgressDialog(InternationalActivity.this);
							prog.setMax(100);
							prog.setMessage("Unlocking Movie...");
							prog.setIndeterminate(true);
							prog.setCancelable(false);
							prog.show();
							Timer = new TimerTask() {
								@Override
								public void run() {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Advertisement.setAdUnitId("YOUR_AD_UNIT_ID");
											Advertisement.loadAd(new AdRequest.Builder()
											.addTestDevice("YOUR_TEST_DEVICE_ID")
											.build());
											Timer = new TimerTask() {
												@Override
												public void run() {
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															prog.dismiss();
														}
													});
												}
											};
											_timer.schedule(Timer, 1600);
										}
									});
								}
							};
							_timer.schedule(Timer, 1500);
						}
					});
					// SYNOPSIS opens a separate dialog showing this movie's title and hidden
					// description text.
					Torrent_Unlock.setNegativeButton("SYNOPSIS", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							_RequiredDialog(Movie_Info, false);
							Movie_Info.setTitle(title_text.getText().toString());
							Movie_Info.setMessage(desc_text.getText().toString());
							Movie_Info.setPositiveButton("THANKS!", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface _dialog, int _which) {
									_RequiredDialog(Torrent_Unlock, true);
								}
							});
							Movie_Info.create().show();
						}
					});
					Torrent_Unlock.setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							_RequiredDialog(Torrent_Unlock, true);
						}
					});
					Torrent_Unlock.create().show();
				}
			});

			return _view;
		}
	}
}
