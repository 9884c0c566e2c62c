/*
 * Robolectric tests that drive InternationalActivity through its screens: the permission request
 * and welcome dialog, loading and retrying on connection failure, the movie grid, the synopsis and
 * unlock dialogs, developer login and logout, the add-movie form with cover upload, navigation,
 * exit and the rate prompt. A class-level setup writes a cover PNG and a JSON database into a temp
 * folder and names them in system properties, and the tests read written records back from that
 * file. Before each test the storage permissions are granted and the default proxy points at a
 * socket that never replies. Helpers start the activity and pump the main looper for real time,
 * find shown dialogs by title or message, press their buttons, and use reflection to reach private
 * fields.
 */
package com.velbebex.xpopcornfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class InternationalActivityTest {
	
	/**
	 * Granted before every test by grant(); the first test denies them to see the activity ask.
	 */
	static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Shared by all tests: the temp folder, the JSON file whose records the tests read back, and
	 * the 7x5 PNG used as a cover.
	 */
	static File dir, database, image;
	/**
	 * Never accept()ed, so connections only queue in its backlog of up to 1000 and get no reply;
	 * it stays open for the whole run.
	 */
	static ServerSocket silent;
	static ProxySelector silentProxy;
	
	@BeforeClass
	public static void data() throws Exception {
		dir = Files.createTempDirectory("international").toFile();
		image = new File(dir, "cover.png");
		// 7x5 pixels, sizes that the browse and upload tests check on the decoded bitmaps.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", image);
		database = new File(dir, "database.json");
		Files.writeString(database.toPath(), "{\"Developer\": {\"dev\": {\"Add_Movies\": \"1234\"}}, \"international_data\": {"
				+ "\"Alpha\": {\"title\": \"Alpha\", \"description\": \"First\", \"link\": \"https://example.com/alpha\", \"cover\": \"file://" + image.getPath() + "\"},"
				+ "\"Beta\": {\"title\": \"Beta\", \"description\": \"Second\", \"link\": \"https://example.com/beta\"}}}");
		// The tests expect writes to land in this file and uploads under dir/storage, which is
		// where record() and the upload tests look.
		System.setProperty("firebase.database.file", database.getPath());
		System.setProperty("firebase.storage.dir", new File(dir, "storage").getPath());
		// The connection check goes through a proxy that never answers: it neither passes nor fails during a test
		silent = new ServerSocket(0, 1000, InetAddress.getLoopbackAddress());
		silentProxy = ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), silent.getLocalPort()));
	}
	
	@Before
	public void grant() {
		// Restored before each test because connectionErrorShowsLoadingAndTriesAgain points the
		// default at its own socket.
		ProxySelector.setDefault(silentProxy);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
	}
	
	/**
	 * Runs queued main-looper work over and over for at least millis of wall time, sleeping 10 ms
	 * between passes so work on other threads can post back and run in a later pass; being
	 * do-while, idle(0) still makes one pass.
	 */
	static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			}
			catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
	}
	
	/**
	 * Sets the activity up to visible, then pumps for 2.2 s, long enough for the loading box to
	 * give way to the movie list, as the first test shows.
	 */
	static InternationalActivity start() {
		InternationalActivity activity = Robolectric.buildActivity(InternationalActivity.class).setup().get();
		idle(2200);
		return activity;
	}
	
	/**
	 * Returns the last matching AlertDialog that is still showing, or null; String.valueOf turns a
	 * missing title or message into the text null instead of throwing.
	 */
	static AlertDialog dialog(String text) {
		AlertDialog found = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown.isShowing() && shown instanceof AlertDialog
					&& (text.equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle())) || text.equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage())))) {
				found = (AlertDialog) shown;
			}
		}
		return found;
	}
	
	/**
	 * Asserts first so that a missing dialog fails with its text as the message rather than a
	 * NullPointerException, then presses the button and runs one looper pass to deliver the
	 * result.
	 */
	static void click(String dialogText, int button) {
		assertNotNull(dialogText, dialog(dialogText));
		dialog(dialogText).getButton(button).performClick();
		idle(0);
	}
	
	/**
	 * Takes the grid as movie_list's last child and has its adapter build a fresh cell for the
	 * position, so the cell carries whatever views and click listeners the adapter sets.
	 */
	static View cell(Activity activity, int position) {
		LinearLayout movie_list = activity.findViewById(R.id.movie_list);
		GridView grid = (GridView) movie_list.getChildAt(movie_list.getChildCount() - 1);
		return grid.getAdapter().getView(position, null, grid);
	}
	
	/**
	 * Fills the form; the submit test shows the button stays disabled while the link is empty.
	 */
	static void type(Activity activity, String title, String desc, String link) {
		((EditText) activity.findViewById(R.id.edit_title)).setText(title);
		((EditText) activity.findViewById(R.id.edit_desc)).setText(desc);
		((EditText) activity.findViewById(R.id.edit_link)).setText(link);
	}
	
	/**
	 * Reads the file fresh on each call so it sees the latest write; optJSONObject gives null for
	 * a title never stored, which uploadOfAMissingFileFails relies on.
	 */
	static JSONObject record(String title) throws Exception {
		return new JSONObject(Files.readString(database.toPath())).getJSONObject("international_data").optJSONObject(title);
	}
	
	/**
	 * The resource id Robolectric recorded for the drawable, used to tell the logo drawables
	 * apart.
	 */
	static int resource(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}
	
	// The form's cover; the grid's cells use the same id
	static ImageView formCover(Activity activity) {
		return activity.findViewById(R.id.add_movie).findViewById(R.id.add_cover);
	}
	
	/**
	 * Taps the floating button, types the code into the Developer Mode dialog's view, which must
	 * be an EditText, and confirms.
	 */
	static void login(Activity activity, String code) {
		activity.findViewById(R.id._fab).performClick();
		((EditText) shadowOf(dialog("Developer Mode")).getView()).setText(code);
		click("Developer Mode", AlertDialog.BUTTON_POSITIVE);
	}
	
	/**
	 * Reads the activity's private listmovie field so tests can count the movies it holds.
	 */
	@SuppressWarnings("unchecked")
	static ArrayList<HashMap<String, Object>> listmovie(Activity activity) throws Exception {
		Field field = InternationalActivity.class.getDeclaredField("listmovie");
		field.setAccessible(true);
		return (ArrayList<HashMap<String, Object>>) field.get(activity);
	}
	
	/**
	 * With permissions denied the activity only asks for them, with code 1000, and shows no
	 * welcome. After the grant the loading box is replaced by the list within 2.2 s, and once the
	 * welcome has been dismissed a later launch does not show it.
	 */
	@Test
	public void opensAfterThePermissionsAndWelcomesOnce() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
		InternationalActivity activity = Robolectric.buildActivity(InternationalActivity.class).setup().get();
		assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertNull(dialog("INTERNATIONAL MOVIES"));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		activity.onRequestPermissionsResult(1000, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		idle(0);
		assertEquals("INTERNATIONAL MOVIES", activity.getTitle().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.box_loading).getVisibility());
		idle(2200);
		assertEquals(View.GONE, activity.findViewById(R.id.box_loading).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.movie_list).getVisibility());
		click("INTERNATIONAL MOVIES", AlertDialog.BUTTON_POSITIVE);
		assertNull(dialog("INTERNATIONAL MOVIES"));
		Robolectric.buildActivity(InternationalActivity.class).setup();
		assertNull(dialog("INTERNATIONAL MOVIES"));
	}
	
	@Test
	public void connectionErrorShowsLoadingAndTriesAgain() throws Exception {
		// Every connection is closed as soon as it is accepted, so each connection check fails at
		// once and the activity tries again; tries counts the attempts.
		final ServerSocket closing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		final AtomicInteger tries = new AtomicInteger();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						Socket socket = closing.accept();
						tries.incrementAndGet();
						socket.close();
					}
				}
				catch (Exception e) {
					// closed at the end of the test
				}
			}
		}).start();
		// Sends requests to the closing socket instead of the silent one set by grant().
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), closing.getLocalPort())));
		Activity activity = start();
		idle(300);
		closing.close();
		// After about 2.5 s of failures, the list stays hidden behind the loading box and more
		// than one attempt was made.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.box_loading).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.movie_list).getVisibility());
		assertTrue(tries.get() > 1);
		// a later answer brings the list back
		Field listener = InternationalActivity.class.getDeclaredField("_Connection_request_listener");
		listener.setAccessible(true);
		((RequestNetwork.RequestListener) listener.get(activity)).onResponse("A", "");
		assertEquals(View.GONE, activity.findViewById(R.id.box_loading).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.movie_list).getVisibility());
	}
	
	@Test
	public void browseShowsTitlesAndCovers() {
		Activity activity = start();
		View alpha = cell(activity, 0);
		View beta = cell(activity, 1);
		assertEquals("Alpha", ((TextView) alpha.findViewById(R.id.title_text)).getText().toString());
		assertEquals("Beta", ((TextView) beta.findViewById(R.id.title_text)).getText().toString());
		Drawable cover = ((ImageView) alpha.findViewById(R.id.add_cover)).getDrawable();
		// Width 7 proves that the cell shows the bitmap decoded from Alpha's cover URI rather than
		// a bundled drawable.
		assertEquals(7, ((BitmapDrawable) cover).getBitmap().getWidth());
		assertEquals(R.drawable.logo_small, resource(beta.findViewById(R.id.add_cover)));
	}
	
	@Test
	public void synopsisShowsTheDescription() {
		Activity activity = start();
		cell(activity, 1).performClick();
		// The negative button opens a second dialog, also titled with the movie, whose message is
		// the description; dialog() returns that newer one because it keeps the last match.
		click("Beta", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Second", shadowOf(dialog("Beta")).getMessage().toString());
	}
	
	@Test
	public void unlockOpensTheTappedMoviesLink() {
		Activity activity = start();
		cell(activity, 1).performClick();
		click("Beta", AlertDialog.BUTTON_POSITIVE);
		// 1.7 s is given for the DOWNLOAD UNLOCKED dialog to appear; its positive button then
		// opens the tapped movie's link with ACTION_VIEW.
		idle(1700);
		assertTrue(shadowOf(dialog("DOWNLOAD UNLOCKED")).getMessage().toString().contains("[Beta]"));
		click("DOWNLOAD UNLOCKED", AlertDialog.BUTTON_POSITIVE);
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("https://example.com/beta", download.getDataString());
	}
	
	@Test
	public void unlockWithoutNetworkSaysSo() {
		Activity activity = start();
		// With no active network the expected toast carries error code 2, the value of
		// AdRequest.ERROR_CODE_NETWORK_ERROR.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		cell(activity, 0).performClick();
		click("Alpha", AlertDialog.BUTTON_POSITIVE);
		idle(1700);
		assertNotNull(dialog("NO INTERNET CONNECTION"));
		assertTrue(ShadowToast.showedToast("< No Internet Connection. Error Code: 2 >"));
	}
	
	@Test
	public void developerLoginChecksTheStoredCode() {
		Activity activity = start();
		// no developer's code stored (or not yet loaded): an empty code doesn't log in
		FirebaseDatabase.getInstance().getReference("Developer/dev").updateChildren(Map.<String, Object>of("Add_Movies", ""));
		try {
			Activity early = start();
			login(early, "");
			idle(1100);
			assertEquals(View.GONE, early.findViewById(R.id.add_movie).getVisibility());
		}
		finally {
			FirebaseDatabase.getInstance().getReference("Developer/dev").updateChildren(Map.<String, Object>of("Add_Movies", "1234"));
		}
		// A wrong code leaves the list up and the form hidden; the right one shows the form after
		// about 1 s, disables the Hollywood box and swaps the search logo for logo_lock.
		login(activity, "0000");
		assertTrue(ShadowToast.showedToast("< Login Failed >"));
		assertEquals(View.GONE, activity.findViewById(R.id.add_movie).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.movie_list).getVisibility());
		login(activity, "1234");
		assertTrue(ShadowToast.showedToast("< Login Successful >"));
		idle(1100);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.add_movie).getVisibility());
		assertFalse(activity.findViewById(R.id.box_hollywood).isEnabled());
		assertEquals(R.drawable.logo_lock, resource(activity.findViewById(R.id.logo_search)));
	}
	
	@Test
	public void developerLogoutRestoresTheNavigation() {
		Activity activity = start();
		login(activity, "1234");
		idle(1100);
		// While logged in, btn_back asks to log out; after confirming and 2.1 s, the search box,
		// both section logos and the list are back.
		activity.findViewById(R.id.btn_back).performClick();
		click("Are you sure you want to log out?", AlertDialog.BUTTON_POSITIVE);
		idle(2100);
		assertTrue(ShadowToast.showedToast("< Developer Mode Deactive >"));
		assertTrue(activity.findViewById(R.id.box_search).isEnabled());
		assertEquals(R.drawable.logo_search_1, resource(activity.findViewById(R.id.logo_search)));
		assertEquals(R.drawable.logo_international_2, resource(activity.findViewById(R.id.logo_international)));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.movie_list).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.add_movie).getVisibility());
	}
	
	@Test
	public void submitWritesTheMovieOnceAllFieldsAreFilled() throws Exception {
		Activity activity = start();
		Button submit = activity.findViewById(R.id.btn_submit);
		type(activity, "Gamma", "Third", "");
		assertFalse(submit.isEnabled());
		type(activity, "Gamma", "Third", "https://example.com/gamma");
		assertTrue(submit.isEnabled());
		int movies = listmovie(activity).size();
		submit.performClick();
		idle(0);
		assertEquals(3, record("Gamma").length());
		assertEquals("Third", record("Gamma").getString("description"));
		assertEquals("https://example.com/gamma", record("Gamma").getString("link"));
		assertEquals(movies + 1, listmovie(activity).size());
		// the same title again is heard as a changed movie, not a new one
		type(activity, "Gamma", "Third, retold", "https://example.com/gamma");
		submit.performClick();
		idle(0);
		assertEquals("Third, retold", record("Gamma").getString("description"));
		assertEquals(movies + 1, listmovie(activity).size());
		// the form stays open for the next movie; a title with a dot or a slash is kept whole in the record
		type(activity, "Face/Off. Again", "Sixth", "https://example.com/faceoff");
		submit.performClick();
		idle(0);
		assertTrue(activity.findViewById(R.id.edit_title).isEnabled());
		// The record's key has '/' and '.' replaced by '_' while the stored title keeps them:
		// 'Face/Off. Again' is kept under 'Face_Off_ Again', just as 'Delta v1.5' is kept under
		// 'Delta v1_5' below.
		assertEquals("Face/Off. Again", record("Face_Off_ Again").getString("title"));
	}
	
	static void pickCover(Activity activity, File file) {
		formCover(activity).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}
	
	@Test
	public void submitWithCoverUploadsItFirst() throws Exception {
		Activity activity = start();
		pickCover(activity, image);
		// Height 5 shows that the picked PNG is already decoded into the form's cover before
		// submitting.
		assertEquals(5, ((BitmapDrawable) formCover(activity).getDrawable()).getBitmap().getHeight());
		type(activity, "Delta v1.5", "Fourth", "https://example.com/delta");
		activity.findViewById(R.id.btn_submit).performClick();
		idle(0);
		assertTrue(ShadowToast.showedToast("Progress upload 100%. Please wait..."));
		assertTrue(ShadowToast.showedToast("< Movie Uploaded >"));
		// The upload keeps the file's name under international_cover and the record's cover is
		// that stored file's URI; afterwards the form is cleared and enabled and its cover is
		// reset to logo_big.
		File stored = new File(dir, "storage/international_cover/cover.png");
		assertEquals(image.length(), stored.length());
		assertEquals(Uri.fromFile(stored).toString(), record("Delta v1_5").getString("cover"));
		assertEquals("", ((EditText) activity.findViewById(R.id.edit_title)).getText().toString());
		assertTrue(activity.findViewById(R.id.edit_title).isEnabled());
		assertEquals(R.drawable.logo_big, resource(formCover(activity)));
	}
	
	@Test
	public void uploadOfAMissingFileFails() throws Exception {
		Activity activity = start();
		File gone = new File(dir, "gone.png");
		Files.copy(image.toPath(), gone.toPath());
		pickCover(activity, gone);
		// Deleted after picking, so the path existed when it was chosen but is missing at upload
		// time.
		gone.delete();
		// a cover of that name uploaded before stays in storage
		new File(dir, "storage/international_cover").mkdirs();
		Files.copy(image.toPath(), new File(dir, "storage/international_cover/gone.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
		type(activity, "Epsilon", "Fifth", "https://example.com/epsilon");
		activity.findViewById(R.id.btn_submit).performClick();
		idle(0);
		// A failed upload re-enables the form and writes no record.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("< Upload Failed"));
		assertTrue(activity.findViewById(R.id.edit_title).isEnabled());
		assertNull(record("Epsilon"));
	}
	
	@Test
	public void navigationStartsTheOtherSections() {
		Activity activity = start();
		activity.findViewById(R.id.box_hollywood).performClick();
		// getNextStartedActivity consumes each intent, so the second check sees only the launch
		// from the search box.
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.box_search).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void exitAppFinishes() {
		Activity activity = start();
		activity.onBackPressed();
		click("Do you really want to exit?", AlertDialog.BUTTON_POSITIVE);
		idle(1600);
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void rateUsIsAskedUntilRated() {
		Activity activity = null;
		// Creates activities until the prompt shows, up to 200; activity ends as the one showing
		// it, and if the prompt never shows, click fails on the null dialog.
		for (int tries = 0; tries < 200 && dialog("★ RATE US 5 STARS ★") == null; tries++) {
			activity = Robolectric.buildActivity(InternationalActivity.class).setup().get();
		}
		click("★ RATE US 5 STARS ★", AlertDialog.BUTTON_POSITIVE);
		// Rating stores RATE under the key RATE in the RATE preferences and opens the app's Play
		// Store page; after that, none of 30 further launches shows the prompt.
		assertEquals("RATE", activity.getSharedPreferences("RATE", Activity.MODE_PRIVATE).getString("RATE", ""));
		assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
		for (int tries = 0; tries < 30; tries++) {
			Robolectric.buildActivity(InternationalActivity.class).setup();
		}
		assertNull(dialog("★ RATE US 5 STARS ★"));
	}
}
