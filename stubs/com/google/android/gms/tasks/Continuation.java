// Stand-in for Play services' Continuation: what a Task runs once it is complete.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
	
	TContinuationResult then(Task<TResult> task) throws Exception;
}
