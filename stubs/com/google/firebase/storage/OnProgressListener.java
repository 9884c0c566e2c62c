// Stand-in for Firebase's OnProgressListener: hears how far an upload has come.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
	
	void onProgress(ProgressT snapshot);
}
