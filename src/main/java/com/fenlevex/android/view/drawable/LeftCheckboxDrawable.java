package com.fenlevex.android.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * {@link com.fenlevex.android.view.drawable.AbstractDecorationDrawable AbstractDecorationDrawable} with a checkbox and a circle background.
 * The colors of the background circle and the check line are given in the constructor.
 * <p/>
 * The default minimum size set is <code>(40 dp x 40 dp)</code>.
 */
public class LeftCheckboxDrawable extends AbstractDecorationDrawable {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LeftCheckboxDrawable(Context ctx, final int backgroundColor, final int lineColor) {
        super(backgroundColor, true, ctx);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(lineColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void drawDecoration(Canvas canvas, int width, int height) {
        // With height 80 the radius is 20, the center (40,40), the vertex (38, 44.8), the short
        // arm ends at (30, 36.8) and the long arm at (50, 32.8).
        final float radius = height * 0.25f;
        final float centerY = height / 2;
        final float centerX = height / 2;//intentionally height / 2 rather than width / 2
        canvas.drawCircle(centerX, centerY, radius, paint);
        //draw line
        final float startX = centerX - 2 * 0.05f * radius;
        final float startY = centerY + 2 * 0.12f * radius;
        final float endX1 = startX - 2 * 0.20f * radius;
        final float endY1 = startY - 2 * 0.20f * radius;
        canvas.drawLine(startX, startY, endX1, endY1, strokePaint);
        final float endX2 = startX + 2 * 0.30f * radius;
        final float endY2 = startY - 2 * 0.30f * radius;
        canvas.drawLine(startX, startY, endX2, endY2, strokePaint);
    }
}
