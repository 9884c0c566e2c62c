// Stand-in for Firebase's DataSnapshot: a copy of one node of the FirebaseDatabase stand-in's JSON tree.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class DataSnapshot {
	
	private final String key;
	private final Object value;
	
	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}
	
	static DataSnapshot at(JSONObject tree, String path) {
		Object value = tree;
		for (String name : path.split("/")) {
			value = value instanceof JSONObject ? ((JSONObject) value).opt(name) : null;
		}
		return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), value);
	}
	
	Object value(String child) {
		return value instanceof JSONObject ? ((JSONObject) value).opt(child) : null;
	}
	
	public String getKey() {
		return key;
	}
	
	/**
	 * The type argument is ignored in this stub: JSON objects come back as HashMaps and leaves as
	 * JSON values, whereas Firebase converts the data to the type the indicator names.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		return (T) plain(value);
	}
	
	public Iterable<DataSnapshot> getChildren() {
		ArrayList<DataSnapshot> children = new ArrayList<>();
		for (String name : names(value)) {
			children.add(new DataSnapshot(name, value(name)));
		}
		return children;
	}
	
	// Children come in the order of their keys, as the server sends them
	private static TreeSet<String> names(Object value) {
		TreeSet<String> names = new TreeSet<>();
		if (value instanceof JSONObject) {
			Iterator<String> keys = ((JSONObject) value).keys();
			while (keys.hasNext()) {
				names.add(keys.next());
			}
		}
		return names;
	}
	
	private static Object plain(Object value) {
		if (!(value instanceof JSONObject)) {
			return value == JSONObject.NULL ? null : value;
		}
		HashMap<String, Object> map = new HashMap<>();
		for (String name : names(value)) {
			map.put(name, plain(((JSONObject) value).opt(name)));
		}
		return map;
	}
}
