// Stand-in for the ads library's request and its builder, called by these short names. Ads are
// not rebuilt here.
package com.google.android.gms.ads;

public final class c_2 {
	/** No ad is served here: every banner load reports this to its listener. */
	static final int ERROR_CODE_NO_FILL = 3;

	private c_2() {
	}

	public static final class a {
		public c_2 a() {
			return new c_2();
		}
	}
}
