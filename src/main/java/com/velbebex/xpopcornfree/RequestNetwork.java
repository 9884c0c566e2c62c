/*
 * Runs one HTTP request per call on a new background thread and reads the whole body as a UTF-8
 * string. It hands either that body or the exception's message to the listener on the activity's
 * UI thread, along with the caller's tag.
 */
package com.velbebex.xpopcornfree;

import android.app.Activity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class RequestNetwork {
	
	private Activity activity;
	
	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}
	
	public void startRequestNetwork(final String method, final String url, final String tag, final RequestListener requestListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String response;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					InputStream in = connection.getInputStream();
					// The \A delimiter matches only the start of input, so next() returns the
					// entire body as one token; an empty body has no token and gives an empty
					// string.
					Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
					response = scanner.hasNext() ? scanner.next() : "";
					in.close();
				}
				catch (final Exception e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestListener.onErrorResponse(tag, String.valueOf(e.getMessage()));
						}
					});
					return;
				}
				final String _response = response;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						requestListener.onResponse(tag, _response);
					}
				});
			}
		}).start();
	}
	
	public interface RequestListener {
		void onResponse(String tag, String response);
		void onErrorResponse(String tag, String message);
	}
}
