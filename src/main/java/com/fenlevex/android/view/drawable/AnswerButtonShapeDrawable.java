/*
 * Paints a pill-shaped button background made of two full circles at the ends joined by a
 * rectangle. draw fills this shape twice: first across the whole bounds in the border color, then
 * shrunk by an inset in the back color, so the border shows as a ring around the filled inside.
 */
package com.fenlevex.android.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.fenlevex.android.Utils;

/**
 * Drawable with rounded edges and a border, drawn by {@link android.graphics.Canvas}.
 */
public class AnswerButtonShapeDrawable extends Drawable {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as 3 and is replaced in the constructor by Utils.dpToPx(3, context), so from then on
     * it holds the pixel inset used by drawBackground.
     */
    private int borderInDp = 3;

    /**
     * Creates an AnswerButtonShapeDrawable.
     *
     * @param backColor   the back color
     * @param borderColor the color of the outer bounds of the drawable
     */
    public AnswerButtonShapeDrawable(Context context, int backColor, int borderColor) {
        mBackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBackPaint.setColor(backColor);
        mBorderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBorderPaint.setColor(borderColor);
        borderInDp = Utils.dpToPx(borderInDp, context);
    }

    @Override
    public int getOpacity() {
        return 255;
    }

    @Override
    public void setAlpha(int alpha) {
        //intentionally blank
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        //intentionally blank
    }

    @Override
    public void draw(Canvas canvas) {
        final int height = getBounds().height();
        final int width = getBounds().width();
        // Order matters: the border shape goes down first and the inset back shape then covers all
        // but its outer band; swapped, the back shape would be hidden.
        drawBackground(canvas, height, width, mBorderPaint, false);
        drawBackground(canvas, height, width, mBackPaint, true);
    }

    private void drawBackground(Canvas canvas, int height, int width, Paint paint, boolean smallerBounds) {

        // Example: bounds 200 by 48 with inset 6 give end ovals (6,6,42,42) and (158,6,194,42) and
        // middle rect (24,6,176,42); the middle rect is inset only vertically.
        final int inset;
        if (smallerBounds)
            inset = borderInDp;
        else
            inset = 0;

        //draw left rounded edge
        final RectF leftEdgeRectF = new RectF(inset, inset, height - inset, height - inset);
        canvas.drawArc(leftEdgeRectF, 0f, 360f, false, paint);

        //draw middle rectangle
        final RectF middleRectangleF = new RectF(height * 0.5f, inset, width - height * 0.5f, height - inset);
        canvas.drawRect(middleRectangleF, paint);

        //draw right rounded edge
        final RectF rightEdgeRectF = new RectF(width - height + inset, inset, width - inset, height - inset);
        canvas.drawArc(rightEdgeRectF, 0f, 360f, false, paint);
    }
}
