// Stand-in for the ads library's banner view. Ads are not rebuilt here: it serves none, and every
// load tells the listener that it failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private a_2 listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(a_2 listener) {
		this.listener = listener;
	}

	/** Loads an ad. */
	public void a(c_2 request) {
		if (listener != null) {
			// Always fails at once; the library's view first requests an ad.
			listener.a(c_2.ERROR_CODE_NO_FILL);
		}
	}

	/** Resumes. */
	public void a() {
	}

	/** Pauses. */
	public void b() {
	}

	/** Destroys. */
	public void c() {
	}
}
