// Stand-in for Firebase's ValueEventListener: hears of the value of a path in the FirebaseDatabase stand-in.
package com.google.firebase.database;

public interface ValueEventListener {
	
	void onDataChange(DataSnapshot snapshot);
	
	void onCancelled(DatabaseError error);
}
