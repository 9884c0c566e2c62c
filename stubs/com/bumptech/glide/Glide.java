// Stand-in for Glide (an AAR that needs androidx AARs, not usable here): with(context).load(uri).into(view) decodes
// the image behind the URI and shows it; an image that can't be read leaves the view empty.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

public class Glide {
	
	private final Context context;
	private Uri uri;
	
	private Glide(Context context) {
		this.context = context;
	}
	
	public static Glide with(Context context) {
		return new Glide(context);
	}
	
	public Glide load(Uri uri) {
		this.uri = uri;
		return this;
	}
	
	public void into(ImageView view) {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			view.setImageBitmap(BitmapFactory.decodeStream(in));
		}
		catch (Exception e) {
			view.setImageDrawable(null);
		}
	}
}
