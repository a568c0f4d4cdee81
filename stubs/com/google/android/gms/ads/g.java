// Stand-in for the ads library's interstitial, called by this short name. Ads are not rebuilt
// here: it serves none, so it never reports loaded and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
	public g(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
	}

	/** Loads an ad. */
	public void a(c_2 request) {
	}

	/** Sets the listener. */
	public void a(a_2 listener) {
	}

	/** Whether an ad is loaded. */
	public boolean a() {
		// Always false here; the library's is true after a load.
		return false;
	}

	/** Shows the loaded ad. */
	public void b() {
	}
}
