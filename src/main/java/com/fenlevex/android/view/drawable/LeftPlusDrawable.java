package com.fenlevex.android.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * {@link com.fenlevex.android.view.drawable.AbstractDecorationDrawable AbstractDecorationDrawable} with a simple plus "+" sign and a circle background.
 * The colors of the background circle and the plus sign are given in the constructor.
 * <p/>
 * The default minimum size set is <code>(40 dp x 40 dp)</code>.
 */
public class LeftPlusDrawable extends AbstractDecorationDrawable {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Circle radius as a fraction of height. Above 0.5 the circle no longer fits vertically within
     * the bounds.
     */
    private final float radiusPercentage;

    public LeftPlusDrawable(Context ctx, final int backgroundColor, final int lineColor, final float radiusPercentage) {
        super(backgroundColor, true, ctx);
        this.radiusPercentage = radiusPercentage;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(lineColor);
        strokePaint.setStrokeWidth(strokeWidth);

    }


    /**
     * The default radius is a quarter of the height, giving a circle half as tall as the bounds.
     */
    public LeftPlusDrawable(Context ctx, final int backgroundColor, final int lineColor) {
        this(ctx, backgroundColor, lineColor, 0.25f);
    }


    @Override
    public void drawDecoration(Canvas canvas, int width, int height) {
        final float radius = height * radiusPercentage;
        // height / 2 is integer division, so a height of 41 centers at 20.
        final float centerY = height / 2;
        final float centerX = height / 2;//intentionally height / 2 rather than width / 2
        canvas.drawCircle(centerX, centerY, radius, paint);
        // Each arm is 40% of the radius. Height 80 with the default gives radius 20 and lines from
        // 32 to 48 on both axes.
        final float plusSignRadius = radius * 0.4f;
        //draw horizontal line
        final float hx1 = centerX - plusSignRadius;
        final float hy1 = centerY;
        final float hx2 = centerX + plusSignRadius;
        final float hy2 = centerY;
        canvas.drawLine(hx1, hy1, hx2, hy2, strokePaint);
        //draw vertical line
        final float vx1 = centerX;
        final float vy1 = centerY - plusSignRadius;
        final float vx2 = centerX;
        final float vy2 = centerY + plusSignRadius;
        canvas.drawLine(vx1, vy1, vx2, vy2, strokePaint);
    }
}
