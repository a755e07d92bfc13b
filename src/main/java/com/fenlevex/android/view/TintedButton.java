/*
 * Button that multiplies one tint colour over its existing background through a
 * TintedStateListDrawable. The colour comes from the TintedButton styleable at index 0, with a
 * darker variant for pressed and a dimmed one for disabled. The constructor wraps the background
 * before setting the colour, because setTintColor writes its filters into that drawable. The
 * bottom padding also grows by the font's space below the descent.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.Button;

import com.fenlevex.android.Utils;
import com.fenlevex.common.android.R;

import org.androidannotations.annotations.EView;

@EView
public class TintedButton extends Button {

    private final TintedStateListDrawable tintedStateDrawable;
    private int tintColor;

    public TintedButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TintedButton, 0, 0);
        tintedStateDrawable = TintedStateListDrawable.setButtonStateDrawables(this);
        setTintColor(Utils.getColor(getResources(), typedArray, 0));

        // clean up
        typedArray.recycle();
    }

    public void setTintColor(int color) {
        tintColor = color;

        tintedStateDrawable.clicked = new PorterDuffColorFilter(Utils.scaleColor(color, 0.8f),
                PorterDuff.Mode.MULTIPLY);

        tintedStateDrawable.normal = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        tintedStateDrawable.disabled = new PorterDuffColorFilter(Utils.dimColor(color, 0.8f),
                PorterDuff.Mode.MULTIPLY);

        // force setState
        int[] state = tintedStateDrawable.getState();
        // Drawable.setState only calls onStateChange when the array differs. So the state is
        // swapped for a zero-filled array one longer, which differs even from an empty state, and
        // then swapped back, making the new filters apply at once. For example, {enabled} becomes
        // {0, 0} and then {enabled} again.
        int[] temp = new int[state.length + 1];
        tintedStateDrawable.setState(temp);
        tintedStateDrawable.setState(state);

        invalidate();
    }

    public int getTintColor() {
        return tintColor;
    }

    // adds the font's space below the descent to the bottom padding
    @Override
    public int getExtendedPaddingBottom() {
        TextPaint paint = getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Example: a bottom of 5.2 and a descent of 4.0 give ceil(1.2) = 2 extra pixels.
        int dy = (int) Math.ceil(fontMetrics.bottom - fontMetrics.descent);
        return dy + super.getExtendedPaddingBottom();
    }
}
