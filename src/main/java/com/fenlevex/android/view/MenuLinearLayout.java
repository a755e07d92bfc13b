package com.fenlevex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MenuLinearLayout extends LinearLayout {

	public MenuLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChildrenDrawingOrderEnabled(true);
	}

	/**
	 * For example, with 3 children the drawing order is 2, 0, 1, so the last child sits beneath
	 * the rest.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// draw the last child first, then the others in their order
		return i == 0 ? childCount - 1 : i - 1;
	}
}
