// Stand-in for the Google Mobile Ads SDK, which can't be had here: only what MainActivity calls.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdClosed() {
	}
}
