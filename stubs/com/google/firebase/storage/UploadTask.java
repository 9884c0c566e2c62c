// Stand-in for Firebase's UploadTask: a Task that also reports the progress of its upload.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {
	
	private final ArrayList<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
	
	@Override
	public UploadTask addOnFailureListener(OnFailureListener listener) {
		super.addOnFailureListener(listener);
		return this;
	}
	
	public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
		progressListeners.add(listener);
		return this;
	}
	
	void progress(TaskSnapshot snapshot) {
		for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
			listener.onProgress(snapshot);
		}
	}
	
	/**
	 * Holds only the two byte counts, while Firebase's snapshot also carries the metadata and the
	 * reference of the upload.
	 */
	public static class TaskSnapshot {
		
		private final long bytesTransferred;
		private final long totalByteCount;
		
		TaskSnapshot(long bytesTransferred, long totalByteCount) {
			this.bytesTransferred = bytesTransferred;
			this.totalByteCount = totalByteCount;
		}
		
		public long getBytesTransferred() {
			return bytesTransferred;
		}
		
		public long getTotalByteCount() {
			return totalByteCount;
		}
	}
}
