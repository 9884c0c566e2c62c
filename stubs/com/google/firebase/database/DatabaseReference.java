// Stand-in for Firebase's DatabaseReference: a path in the FirebaseDatabase stand-in's JSON tree.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class DatabaseReference {
	
	private final FirebaseDatabase database;
	private final String path;
	private ChildEventListener listener;
	
	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}
	
	public DatabaseReference child(String name) {
		if (name.matches("(?s).*[.#$\\[\\]].*")) {
			throw new IllegalArgumentException("Invalid Firebase Database path: " + name + ". Keys can't hold '.', '#', '$', '[' or ']'");
		}
		return new DatabaseReference(database, path + "/" + name);
	}
	
	/**
	 * Keys are stored as single child names, not as deeper paths as Firebase allows, and a null
	 * value is kept as JSON null rather than deleting the child.
	 */
	public void updateChildren(Map<String, Object> update) {
		try {
			JSONObject before = database.copy();
			JSONObject node = database.root();
			for (String name : path.split("/")) {
				if (node.optJSONObject(name) == null) {
					node.put(name, new JSONObject());
				}
				node = node.getJSONObject(name);
			}
			for (Map.Entry<String, Object> entry : update.entrySet()) {
				node.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
			}
			database.save();
			JSONObject after = database.copy();
			for (DatabaseReference watched : database.childListeners) {
				watched.tell(DataSnapshot.at(before, watched.path), DataSnapshot.at(after, watched.path));
			}
		}
		catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Unlike Firebase, removals never reach onChildRemoved, and previousChildName is always null.
	 */
	private void tell(DataSnapshot before, final DataSnapshot after) {
		for (final DataSnapshot child : after.getChildren()) {
			final Object old = before.value(child.getKey());
			if (old == null || !old.toString().equals(after.value(child.getKey()).toString())) {
				FirebaseDatabase.post(new Runnable() {
					@Override
					public void run() {
						if (old == null) {
							listener.onChildAdded(child, null);
						}
						else {
							listener.onChildChanged(child, null);
						}
					}
				});
			}
		}
	}
	
	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		DatabaseReference watched = new DatabaseReference(database, path);
		watched.listener = listener;
		database.childListeners.add(watched);
		watched.tell(new DataSnapshot(null, null), DataSnapshot.at(database.copy(), path));
		return listener;
	}
	
	public void removeEventListener(ChildEventListener listener) {
		for (int index = database.childListeners.size() - 1; index >= 0; index--) {
			if (database.childListeners.get(index).listener == listener) {
				database.childListeners.remove(index);
			}
		}
	}
	
	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		final DataSnapshot snapshot = DataSnapshot.at(database.copy(), path);
		FirebaseDatabase.post(new Runnable() {
			@Override
			public void run() {
				listener.onDataChange(snapshot);
			}
		});
	}
}
