package com.fenlevex.android.view.drawable;

import android.content.Context;
import android.graphics.Canvas;

/**
 * {@link com.fenlevex.android.view.drawable.AbstractDecorationDrawable AbstractDecorationDrawable} with a simple arrow "&rarr;".
 * <p/>
 * The default minimum size set is <code>(40 dp x 40 dp)</code>.
 */
public class RightArrowDrawable extends AbstractDecorationDrawable {

    public RightArrowDrawable(Context ctx, final int arrowColor) {
        // false puts the arrow in the right compound slot.
        super(arrowColor, false, ctx);
    }

    @Override
    public void drawDecoration(Canvas canvas, int width, int height) {
        // Centered on the rightmost height-wide square of the bounds. Height 80 and width 80 give
        // the tip at (50,40) and arm ends at (30,56) and (30,24), stroked with the base paint's
        // width.
        final float startX = width - height * 0.5f + height / 8f;
        final float startY = height * 0.5f;
        final float endX = width - height * 0.5f - height / 8f;
        final float endY = height * 0.5f + height * 0.2f;
        canvas.drawLine(startX, startY, endX, endY, paint);
        canvas.drawLine(startX, startY, endX, height * 0.5f - height * 0.2f, paint);
    }
}
