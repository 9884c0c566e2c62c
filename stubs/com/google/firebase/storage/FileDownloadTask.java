// Stand-in for Firebase's FileDownloadTask: only its snapshot is named by the app, which downloads nothing.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class FileDownloadTask extends Task<FileDownloadTask.TaskSnapshot> {
	
	public static class TaskSnapshot extends UploadTask.TaskSnapshot {
		
		TaskSnapshot(long bytesTransferred, long totalByteCount) {
			super(bytesTransferred, totalByteCount);
		}
	}
}
