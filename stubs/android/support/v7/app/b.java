// Stand-in for the support library's alert dialog, which the app calls by this short name. Its
// builder a hands on to android.app.AlertDialog.Builder, so the dialog really shows.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b {
	public static class a {
		private final AlertDialog.Builder builder;

		public a(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		/** The message. */
		public a b(CharSequence message) {
			builder.setMessage(message);
			return this;
		}

		/** The negative (cancel) button. */
		public a b(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		/** The positive button. */
		public a a(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		public a a(boolean cancelable) {
			builder.setCancelable(cancelable);
			return this;
		}

		/** Builds and shows the dialog. */
		public AlertDialog c() {
			// Returns a platform AlertDialog, where the support library's builder returns its own
			// AlertDialog class.
			return builder.show();
		}
	}
}
