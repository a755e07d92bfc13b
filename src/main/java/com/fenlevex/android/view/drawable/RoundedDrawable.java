package com.fenlevex.android.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Rounded rectangular Drawable. Drawn by
 * {@link android.graphics.Canvas}.
 */
public class RoundedDrawable extends Drawable {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF tmp = new RectF();
    private final Rect clipBounds = new Rect();

    /**
     * Creates a RoundedDrawable
     *
     * @param color the color of the drawable
     */
    public RoundedDrawable(final int color, boolean rightRounded) {
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public int getOpacity() {
        return 255;
    }

    @Override
    public void setAlpha(final int alpha) {
        //intentionally blank
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        //intentionally blank
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.getClipBounds(clipBounds);
        final int height = clipBounds.height();
        final int width = clipBounds.width();

        //draw left rounded edge
        tmp.set(0, 0, height, height);
        // Angles run clockwise from 3 o'clock, so 90 with a sweep of 180 covers the left half. The
        // filling paint fills the half-disc even with useCenter false.
        canvas.drawArc(tmp, 90f, 180f, false, strokePaint);

        //draw right rounded edge
        tmp.set(width - height, 0, width, height);
        // The negative sweep goes from 6 o'clock through 3 o'clock to 12, covering the right half.
        canvas.drawArc(tmp, 90f, -180f, false, strokePaint);

        //draw middle rectangle
        tmp.set(height * 0.5f - 1, 0, width - height * 0.5f + 1, height);
        canvas.drawRect(tmp, strokePaint);
    }
}
