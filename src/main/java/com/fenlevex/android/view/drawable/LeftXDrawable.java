package com.fenlevex.android.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * {@link com.fenlevex.android.view.drawable.AbstractDecorationDrawable AbstractDecorationDrawable} with a simple "X" sign and a circle background.
 * The colors of the background circle and the X sign are given in the constructor.
 * <p/>
 * The default minimum size set is <code>(40 dp x 40 dp)</code>.
 */
public class LeftXDrawable extends AbstractDecorationDrawable {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LeftXDrawable(Context ctx, final int backgroundColor, final int lineColor) {
        super(backgroundColor, true, ctx);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(lineColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void drawDecoration(Canvas canvas, int width, int height) {
        // A quarter of the height, so the circle is half as tall as the bounds.
        final float radius = height * 0.25f;
        final float centerY = height / 2;
        final float centerX = height / 2;//intentionally height / 2 rather than width / 2
        canvas.drawCircle(centerX, centerY, radius, paint);

        // Each diagonal reaches 0.4 radius along both axes from the center. Height 80 gives radius
        // 20 and lines (32,32)-(48,48) and (48,32)-(32,48).
        final float xLineRadius = radius * 0.4f;
        final float xStart1X = centerX - xLineRadius;
        final float xStart1Y = centerY - xLineRadius;
        final float xEnd1X = centerX + xLineRadius;
        final float xEnd1Y = centerY + xLineRadius;
        canvas.drawLine(xStart1X, xStart1Y, xEnd1X, xEnd1Y, strokePaint);

        final float xEnd2X = centerX - xLineRadius;
        final float xEnd2Y = centerY + xLineRadius;
        final float xStart2X = centerX + xLineRadius;
        final float xStart2Y = centerY - xLineRadius;
        canvas.drawLine(xStart2X, xStart2Y, xEnd2X, xEnd2Y, strokePaint);

    }
}
