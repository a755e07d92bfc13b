package com.fenlevex.android.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Rounded rectangular Drawable with an outline. Drawn by
 * {@link android.graphics.Canvas}.
 */
public class RoundedDrawableWithOutline extends Drawable {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF tmp = new RectF();
    private final Rect clipBounds = new Rect();

    /**
     * Creates a RoundedDrawableWithOutline
     *
     * @param color        the color of the drawable
     * @param outlineColor the color of the outer bounds of the drawable
     */
    public RoundedDrawableWithOutline(final int color, final int outlineColor) {
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outlinePaint.setColor(outlineColor);
        outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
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

        // The outline fills the whole pill first and the button is drawn over it. Reversing the
        // calls would cover the button.
        drawOutline(canvas, height, width);
        drawButton(canvas, height, width);
    }

    private void drawOutline(final Canvas canvas, final int height, final int width) {
        //draw left rounded edge
        tmp.set(0, 0, height, height);
        canvas.drawArc(tmp, 90f, 180f, false, outlinePaint);

        //draw right rounded edge
        tmp.set(width - height, 0, width, height);
        canvas.drawArc(tmp, 90f, -180f, false, outlinePaint);

        //draw middle rectangle
        tmp.set(height * 0.5f, 0, width - height * 0.5f, height);
        canvas.drawRect(tmp, outlinePaint);
    }

    private void drawButton(final Canvas canvas, final int height, final int width) {

        final float percentage = 0.35f;
        // Split evenly above and below. Height 40 gives outlineWidth 14, a 7 px band, inner
        // circles of radius 13 and a rectangle from y 7 to 33.
        final float outlineWidth = height * percentage;

        //middle rect
        canvas.drawRect(height / 2f, outlineWidth * 0.5f, width - height / 2f, height - outlineWidth * 0.5f, strokePaint);
        //left circle
        canvas.drawCircle(height / 2f, height / 2f, height / 2f - outlineWidth * 0.5f, strokePaint);
        //right circle
        canvas.drawCircle(width - height / 2f, height / 2f, height / 2f - outlineWidth * 0.5f, strokePaint);
    }
}
