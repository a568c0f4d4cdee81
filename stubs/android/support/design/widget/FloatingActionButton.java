// Stand-in for the design library's floating action button: a plain platform button that shows
// its text. The real one needs an AppCompat theme and the library's merged resources.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A text Button here; the library's is an ImageButton.
 */
public class FloatingActionButton extends Button {
	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
