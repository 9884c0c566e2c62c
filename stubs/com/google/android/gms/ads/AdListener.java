// Stand-in for Google Mobile Ads' AdListener (not served here): hears of an ad; each call does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	
	public void onAdLoaded() {
	}
	
	public void onAdOpened() {
	}
	
	public void onAdClosed() {
	}
	
	public void onAdFailedToLoad(int errorCode) {
	}
}
