/*
 * Builds a button whose background is a rounded shape in a default color, switching to a scaled
 * color while pressed, with an optional decoration drawable chosen by a style attribute. The
 * constructor reads the style, the text color and the default color from the RoundedButton
 * styleable. getExtendedPaddingTop then pushes the text down by the current typeface's bottom
 * metric.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.fenlevex.android.Utils;
import com.fenlevex.android.view.drawable.AbstractDecorationDrawable;
import com.fenlevex.android.view.drawable.LeftCheckboxDrawable;
import com.fenlevex.android.view.drawable.LeftFacebookDrawable;
import com.fenlevex.android.view.drawable.LeftPlusDrawable;
import com.fenlevex.android.view.drawable.LeftTangoDrawable;
import com.fenlevex.android.view.drawable.LeftXDrawable;
import com.fenlevex.android.view.drawable.RightArrowDrawable;
import com.fenlevex.android.view.drawable.RoundedDrawable;
import com.fenlevex.common.android.R;

import org.androidannotations.annotations.EView;

@EView
public class RoundedButton extends Button {

	private final Paint paint = new Paint();
	private final FontMetrics fontMetrics = new FontMetrics();

	public RoundedButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.RoundedButton, 0, 0);

		try {
			int textColor = Utils.getColor(getResources(), a, 1);
			int defaultColor = Utils.getColor(getResources(), a, 2);
			// Style 1 gives a right arrow and 2 to 6 a left decoration; 0 or any other value
			// leaves the button undecorated.
			int style = a.getInteger(0, 0);

			AbstractDecorationDrawable decorationDrawable = null;
			switch (style) {
			case 1:
				decorationDrawable = new RightArrowDrawable(context, textColor);
				break;
			case 2:
				decorationDrawable = new LeftPlusDrawable(context, textColor, defaultColor);
				break;
			case 3:
				decorationDrawable = new LeftCheckboxDrawable(context, textColor, defaultColor);
				break;
			case 4:
				decorationDrawable = new LeftXDrawable(context, textColor, defaultColor);
				break;
			case 5:
				decorationDrawable = new LeftFacebookDrawable(context, textColor, defaultColor);
				break;
			case 6:
				decorationDrawable = new LeftTangoDrawable(context, textColor, defaultColor);
				break;
			}
			
			int pressedColor = Utils.scaleColor(defaultColor, 0.8f);

			StateListDrawable stateListDrawable = new StateListDrawable();
			// Pressed must be added before enabled, because the state list takes the first
			// matching entry and a pressed button is usually enabled too.
			stateListDrawable
					.addState(new int[] { android.R.attr.state_pressed },
							new RoundedDrawable(pressedColor, true));
			stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
					new RoundedDrawable(defaultColor, false));

			setBackgroundDrawable(stateListDrawable);

			if (decorationDrawable != null) {
				decorationDrawable.setCompound(this);
			}
		} finally {
			// Runs even if reading a color throws, so the TypedArray is always returned.
			a.recycle();
		}
	}

	@Override
	public int getExtendedPaddingTop() {
		// A separate paint carries the typeface, so measuring leaves the button's own paint alone.
		paint.setTypeface(getTypeface());

		paint.getFontMetrics(fontMetrics);

		// Example: a font bottom of 4.2 px adds 5 px to the top padding.
		return super.getExtendedPaddingTop() + (int) Math.ceil(fontMetrics.bottom);
	}

}
