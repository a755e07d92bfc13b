package com.fenlevex.android.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Class for implementing {@link android.graphics.drawable.Drawable Drawables} that can be set as a compound to {@link android.widget.TextView TextViews}.
 * It provides density-metrics and paints initialized with color for inheriting classes to draw themselves.
 */
public abstract class AbstractDecorationDrawable extends Drawable {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float scaler;
    protected final Context ctx;
    protected final int strokeWidth;
    private final boolean leftSide;
    protected final int decorationColor;
    protected final float density;
    private final Rect clipBounds = new Rect();

    /**
     * Bounds are set here because TextView.setCompoundDrawables draws with the drawable's existing
     * bounds. At density 2 the drawable is 80 x 80 px.
     */
    AbstractDecorationDrawable(final int decorationColor, final boolean leftSide, final Context ctx) {
        this.ctx = ctx;
        this.decorationColor = decorationColor;
        this.leftSide = leftSide;
        this.density = ctx.getResources().getDisplayMetrics().density;
        final int decorationSize = (int) (40 * density);
        setBounds(0, 0, decorationSize, decorationSize);
        // Scales with screen height against a 680 px baseline: 1360 px gives scaler 2 and a 6 px
        // stroke. The int cast truncates, so 1000 px gives a 4 px stroke, not 4.41.
        scaler = ctx.getResources().getDisplayMetrics().heightPixels / 680f;
        strokeWidth = (int) (3 * scaler);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(decorationColor);
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.getClipBounds(clipBounds);
        final int height = clipBounds.height();
        final int width = clipBounds.width();
        // Subclasses draw from (0,0). restoreToCount undoes the translation so it does not shift
        // whatever is drawn on this canvas next.
        final int checkpoint = canvas.save();
        canvas.translate(clipBounds.left, clipBounds.top);
        drawDecoration(canvas, width, height);
        canvas.restoreToCount(checkpoint);
    }

    @Override
    public void setAlpha(final int alpha) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Fills only the left or only the right slot, and clears the other three compound drawables of
     * the view.
     */
    public void setCompound(final TextView textView) {
        if (leftSide)
            textView.setCompoundDrawables(this, null, null, null);
        else
            textView.setCompoundDrawables(null, null, this, null);
    }

    /**
     * Draws decoration in the given canvas with the given width and height.
     * Note: The {@link Canvas Canvas} has already been translated, meaning (0,0) corresponds to top-left of the drawing bounds
     */
    public abstract void drawDecoration(final Canvas canvas, final int width, final int height);
}
