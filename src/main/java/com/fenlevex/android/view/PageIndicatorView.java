/*
 * Draws a row of max page dots, with the dot at pos in the selected style; setPos decides whether
 * a new count needs remeasuring or a new position only a redraw.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.fenlevex.android.R;
import com.fenlevex.android.Utils;

public class PageIndicatorView extends View {

	/**
	 * Gap between dots as a fraction of the dot size.
	 */
	private final float margin = 0.5f;

	private final Drawable selectedDotNew;
	private final Drawable normalDotNew;
	
	private int dotSize = 10;
	
	private int max;
	private int pos;

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		selectedDotNew = context.getResources().getDrawable(
				R.drawable.page_dot_selected);
		normalDotNew = context.getResources().getDrawable(
				R.drawable.page_dot_not_selected);

		dotSize = Utils.dpToPx(dotSize, context);
	}

	public void setPos(int pos, int max) {
		// Width depends on max, so a new count needs a relayout; a new position only needs a
		// redraw.
		if (this.max != max) {
			requestLayout();
		} else if (this.pos != pos) {
			invalidate();
		}

		this.pos = pos;
		this.max = max;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: max 3 and a 20 px dot give 3*20 + 2*20*0.5 = 80 px wide and 20 px high; the
		// measure specs are ignored.
		setMeasuredDimension((int) (max * dotSize + (max - 1) * dotSize
				* margin), dotSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (max > 1) {
			for (int i = 0; i < max; i++) {
				Drawable dot = i == pos ? selectedDotNew : normalDotNew;
	
				// Dots step by 1.5 dot sizes, so 20 px dots start at 0, 30 and 60.
				int dotPos = (int) (i * dotSize * (1 + margin));
				dot.setBounds(dotPos, 0, dotPos + dotSize, dotSize);
				dot.draw(canvas);
			}
		}
	}
}
