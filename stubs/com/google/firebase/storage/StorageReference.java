// Stand-in for Firebase's StorageReference: a file under the FirebaseStorage stand-in's folder.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
	
	private final String path;
	
	StorageReference(String path) {
		this.path = path;
	}
	
	private File file() {
		return new File(System.getProperty("firebase.storage.dir", new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath()), path);
	}
	
	public StorageReference child(String name) {
		return new StorageReference(path + "/" + name);
	}
	
	/**
	 * The copy runs on the main thread here, while Firebase uploads in the background.
	 */
	public UploadTask putFile(final Uri uri) {
		final UploadTask task = new UploadTask();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				File source = new File(uri.getPath());
				file().getParentFile().mkdirs();
				try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(file())) {
					byte[] buffer = new byte[64 * 1024];
					long sent = 0;
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
						sent += n;
						task.progress(new UploadTask.TaskSnapshot(sent, source.length()));
					}
					task.finish(new UploadTask.TaskSnapshot(sent, source.length()), null);
				}
				catch (IOException e) {
					task.finish(null, e);
				}
			}
		});
		return task;
	}
	
	/**
	 * Gives a file Uri of the local copy, where Firebase gives an HTTPS download URL.
	 */
	public Task<Uri> getDownloadUrl() {
		Task<Uri> task = new Task<>();
		if (file().isFile()) {
			task.finish(Uri.fromFile(file()), null);
		}
		else {
			task.finish(null, new FileNotFoundException("Object does not exist at location " + path));
		}
		return task;
	}
}
