// Stand-in for the ads library's listener, called by this short name. Ads are not rebuilt here.
package com.google.android.gms.ads;

public abstract class a_2 {
	/** The ad failed to load. */
	public void a(int errorCode) {
	}

	/** The ad loaded. */
	public void a() {
	}

	/** The ad was closed. */
	public void c() {
	}
}
