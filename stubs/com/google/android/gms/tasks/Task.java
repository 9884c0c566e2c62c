// Stand-in for Play services' Task (not served here): a result or a failure that comes once; listeners hear of it
// on the main thread, also when they are added after it came.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class Task<TResult> {
	
	private boolean complete;
	private TResult result;
	private Exception exception;
	private final ArrayList<Runnable> waiting = new ArrayList<>();
	
	public void finish(TResult result, Exception exception) {
		this.result = result;
		this.exception = exception;
		complete = true;
		for (Runnable runnable : waiting) {
			post(runnable);
		}
		waiting.clear();
	}
	
	private void whenComplete(Runnable runnable) {
		if (complete) {
			post(runnable);
		}
		else {
			waiting.add(runnable);
		}
	}
	
	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
	
	public boolean isSuccessful() {
		return complete && exception == null;
	}
	
	public Exception getException() {
		return exception;
	}
	
	/**
	 * An incomplete Task gives null here, where Play services' Task throws IllegalStateException;
	 * a failed one throws a plain RuntimeException wrapping the cause, where Play services throws
	 * RuntimeExecutionException.
	 */
	public TResult getResult() {
		if (exception != null) {
			throw new RuntimeException(exception);
		}
		return result;
	}
	
	public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
		whenComplete(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(Task.this);
			}
		});
		return this;
	}
	
	public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
		whenComplete(new Runnable() {
			@Override
			public void run() {
				if (exception != null) {
					listener.onFailure(exception);
				}
			}
		});
		return this;
	}
	
	public <TContinuationResult> Task<TContinuationResult> continueWithTask(final Continuation<TResult, Task<TContinuationResult>> continuation) {
		final Task<TContinuationResult> next = new Task<>();
		whenComplete(new Runnable() {
			@Override
			public void run() {
				try {
					continuation.then(Task.this).addOnCompleteListener(new OnCompleteListener<TContinuationResult>() {
						@Override
						public void onComplete(Task<TContinuationResult> task) {
							next.finish(task.result, task.exception);
						}
					});
				}
				catch (Exception e) {
					next.finish(null, e);
				}
			}
		});
		return next;
	}
}
