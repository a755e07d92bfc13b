/*
 * Renders a circle badge for the left compound slot of a TextView, filled with the color passed to
 * the base class, and draws a bitmap decoded from resources in the constructor centered on top of
 * it. The bitmap box is 1.6 times the circle radius tall, with its width taken from the icon's own
 * dimensions.
 */
package com.fenlevex.android.view.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class LeftTangoDrawable extends AbstractDecorationDrawable {

    private final Rect rect = new Rect();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap tangoIcon;

    public LeftTangoDrawable(Context ctx, final int backgroundColor, final int lineColor) {
        super(backgroundColor, true, ctx);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(lineColor);
        strokePaint.setStrokeWidth(strokeWidth);
        // drawable resource id of the icon
        tangoIcon = BitmapFactory.decodeResource(ctx.getResources(), 2130837773);
    }

    @Override
    public void drawDecoration(Canvas canvas, int width, int height) {
        final float radius = height * 0.35f;
        final float centerY = height / 2;
        final float centerX = height / 2;//intentionally height / 2 rather than width / 2
        canvas.drawCircle(centerX, centerY, radius, paint);

        // Worked case: a drawing height of 60 gives radius 21 and bitmapHeight 33.6; a square icon
        // gives ratio 1, so bitmapWidth is also 33.6.
        final float ratio = tangoIcon.getHeight() / (float) tangoIcon.getWidth();
        final float bitmapHeight = radius * 2.0f * 0.8f;
        final float bitmapWidth = bitmapHeight * ratio;

        // The float box is cut to whole pixels here, and the null source rect in drawBitmap scales
        // the full icon into this Rect.
        final int left = (int) (centerX - bitmapWidth * 0.5f);
        final int top = (int) (centerY - bitmapHeight * 0.5f);
        final int right = (int) (centerX + bitmapWidth * 0.5f);
        final int bottom = (int) (centerY + bitmapHeight * 0.5f);
        rect.set(left, top, right, bottom);
        canvas.drawBitmap(tangoIcon, null, rect, imagePaint);
    }
}
