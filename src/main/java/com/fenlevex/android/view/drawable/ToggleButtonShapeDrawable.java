package com.fenlevex.android.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Class used for drawing the background of toggle buttons.
 */
public class ToggleButtonShapeDrawable extends Drawable {

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float scaler;
    private final boolean leftEdgeRounded;
    private final boolean rightEdgeRounded;

    /**
     * Creates a ToggleButtonShapeDrawable.
     *
     * @param color            the background color
     * @param screenHeight     the screenHeight
     * @param darkened         should the color be darker?
     * @param leftEdgeRounded  whether the left side should be rounded
     * @param rightEdgeRounded whether the right side should be rounded
     */
    public ToggleButtonShapeDrawable(
            final int color, final int screenHeight, final boolean darkened,
            final boolean leftEdgeRounded, final boolean rightEdgeRounded) {

        mStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mStrokePaint.setColor(color);

        // Uses the same 680 px baseline as the decoration drawables, so screenHeight 1360 gives
        // scaler 2.
        this.scaler = screenHeight / 680f;
        this.leftEdgeRounded = leftEdgeRounded;
        this.rightEdgeRounded = rightEdgeRounded;

        // The filter stays on the paint, so colors set later through changeColor are darkened as
        // well.
        if (darkened) {
            final PorterDuffColorFilter filter = new PorterDuffColorFilter(0x22000000, PorterDuff.Mode.DARKEN);
            mStrokePaint.setColorFilter(filter);
        }
    }

    @Override
    public int getOpacity() {
        return 255;
    }

    @Override
    public void setAlpha(int alpha) {
        //intentionally blank
    }

    /**
     * Changes the color of this Drawable
     *
     * @param newColor the new color
     */
    public void changeColor(final int newColor) {
        mStrokePaint.setColor(newColor);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        //intentionally blank
    }

    @Override
    public void draw(Canvas canvas) {
        final int height = getBounds().height();
        final int width = getBounds().width();
        // This is the shape's height, leaving a strip of 5 * scaler px unpainted at the bottom.
        // Height 60 with scaler 2 gives a 50 px tall shape and a 10 px gap.
        final int inset = (int) (height - 5 * scaler);

        // When both flags are set, only the left edge is rounded. When neither is set, the result
        // is a plain rectangle.
        if (leftEdgeRounded) {
            //draw left rounded edge
            final RectF leftEdgeRectF = new RectF(0, 0, inset, inset);
            canvas.drawArc(leftEdgeRectF, 0f, 360f, false, mStrokePaint);
            //draw middle rectangle
            final RectF middleRectangleF = new RectF(inset * 0.5f, 0, width, inset);
            canvas.drawRect(middleRectangleF, mStrokePaint);
        } else if (rightEdgeRounded) {
            //draw right rounded edge
            final RectF rightEdgeRectF = new RectF(width - inset, 0, width, inset);
            canvas.drawArc(rightEdgeRectF, 0f, 360f, false, mStrokePaint);
            //draw middle rectangle
            final RectF middleRectangleF = new RectF(0, 0, width - inset * 0.5f, inset);
            canvas.drawRect(middleRectangleF, mStrokePaint);
        } else {
            //draw middle rectangle
            final RectF middleRectangleF = new RectF(0, 0, width, inset);
            canvas.drawRect(middleRectangleF, mStrokePaint);
        }
    }
}
