// Stand-in for Firebase Storage, client and server (neither can be had here): files are kept in the folder that
// the system property firebase.storage.dir names (a folder in the temporary directory without it).
package com.google.firebase.storage;

public class FirebaseStorage {
	
	public static FirebaseStorage getInstance() {
		return new FirebaseStorage();
	}
	
	public StorageReference getReference(String path) {
		return new StorageReference(path);
	}
}
