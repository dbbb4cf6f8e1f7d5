/*
 * A Spinner subclass whose constructors all just pass their arguments to Spinner and add no
 * behaviour.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SpinnerLocation extends Spinner {

	/**
	 * The mode argument picks the Spinner display mode, dialog or dropdown.
	 */
	public SpinnerLocation(Context context, AttributeSet attrs, int defStyle,
			int mode) {
		super(context, attrs, defStyle, mode);
	}

	public SpinnerLocation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SpinnerLocation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpinnerLocation(Context context, int mode) {
		super(context, mode);
	}

	public SpinnerLocation(Context context) {
		super(context);
	}

}
