// Stand-in for Play services' OnSuccessListener: hears a Task's result.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
	
	void onSuccess(TResult result);
}
