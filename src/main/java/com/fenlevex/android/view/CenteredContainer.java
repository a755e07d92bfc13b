package com.fenlevex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A badge (points, extra time) that is shown centred over another view, such as the answer that
 * was picked. It keeps following that view when either is laid out again.
 */
public class CenteredContainer extends FrameLayout {

    private View target;

    public CenteredContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void centerComponentOverView(View view) {
        target = view;
        center();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        center();
    }

    private void center() {
        if (target == null || !(getParent() instanceof View)) {
            return;
        }
        int[] at = new int[2];
        int[] parentAt = new int[2];
        target.getLocationOnScreen(at);
        ((View) getParent()).getLocationOnScreen(parentAt);
        setX(at[0] - parentAt[0] + (target.getWidth() - getWidth()) / 2f);
        setY(at[1] - parentAt[1] + (target.getHeight() - getHeight()) / 2f);
    }
}
