// Stand-in for the Firebase Realtime Database, client and server (neither can be had here): the data is a JSON
// tree in the file that the system property firebase.database.file names (kept in memory without it), read when
// first needed and written back after each update. Listeners hear of it on the main thread, in the order asked.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

public class FirebaseDatabase {
	
	private static FirebaseDatabase instance;
	private JSONObject root;
	final ArrayList<DatabaseReference> childListeners = new ArrayList<>();
	
	public static FirebaseDatabase getInstance() {
		if (instance == null) {
			instance = new FirebaseDatabase();
		}
		return instance;
	}
	
	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}
	
	JSONObject root() {
		if (root == null) {
			String file = System.getProperty("firebase.database.file");
			try {
				root = file != null && new File(file).exists() ? new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8)) : new JSONObject();
			}
			catch (Exception e) {
				throw new RuntimeException("can't read the database file " + file, e);
			}
		}
		return root;
	}
	
	JSONObject copy() {
		try {
			return new JSONObject(root().toString());
		}
		catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	
	void save() {
		String file = System.getProperty("firebase.database.file");
		if (file == null) {
			return;
		}
		try {
			Files.write(new File(file).toPath(), root.toString(2).getBytes(StandardCharsets.UTF_8));
		}
		catch (Exception e) {
			throw new RuntimeException("can't write the database file " + file, e);
		}
	}
	
	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
