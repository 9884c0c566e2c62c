// Stand-in for Play services' OnCompleteListener: hears that a Task is complete.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
	
	void onComplete(Task<TResult> task);
}
