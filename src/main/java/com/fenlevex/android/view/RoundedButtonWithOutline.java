/*
 * Gives a button a rounded, outlined background that darkens while pressed, plus an optional
 * decoration icon chosen by a styled attribute. The constructor reads three colors and a
 * decoration type from the RoundedButton styleable. It builds a state-list background from them
 * and then lets the chosen decoration drawable attach itself to the button. getExtendedPaddingTop
 * enlarges the top padding by the font's bottom extent, measured with the button's current
 * typeface.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.fenlevex.android.Utils;
import com.fenlevex.android.view.drawable.AbstractDecorationDrawable;
import com.fenlevex.android.view.drawable.LeftCheckboxDrawable;
import com.fenlevex.android.view.drawable.LeftFacebookDrawable;
import com.fenlevex.android.view.drawable.LeftPlusDrawable;
import com.fenlevex.android.view.drawable.LeftXDrawable;
import com.fenlevex.android.view.drawable.RightArrowDrawable;
import com.fenlevex.android.view.drawable.RoundedDrawableWithOutline;
import com.fenlevex.common.android.R;

import org.androidannotations.annotations.EView;

@EView
public class RoundedButtonWithOutline extends Button {

    /**
     * Scratch paint reused on every getExtendedPaddingTop call so measuring allocates nothing;
     * only its typeface is ever changed.
     */
    private final Paint paint = new Paint();
    /**
     * Overwritten in place by getFontMetrics on each call.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public RoundedButtonWithOutline(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // The numeric indexes below are positions within R.styleable.RoundedButton, so they must
        // stay in step with that declaration's order.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedButton, 0, 0);
        try {
            Resources resources = getResources();

            int iconColor = Utils.getColor(resources, typedArray, 1);
            int fillColor = Utils.getColor(resources, typedArray, 2);
            int strokeColor = Utils.getColor(resources, typedArray, 3);
            // An absent attribute reads as 0, which falls to the default branch and leaves the
            // button without a decoration.
            int decorationType = typedArray.getInteger(0, 0);

            AbstractDecorationDrawable bd;

            // Values 1 to 5 each pick one decoration. The right arrow takes only the icon color,
            // while the left-side ones also take the fill color; any other value means no icon.
            switch (decorationType) {
                case 1:
                    bd = new RightArrowDrawable(context, iconColor);
                    break;
                case 2:
                    bd = new LeftPlusDrawable(context, iconColor, fillColor);
                    break;
                case 3:
                    bd = new LeftCheckboxDrawable(context, iconColor, fillColor);
                    break;
                case 4:
                    bd = new LeftXDrawable(context, iconColor, fillColor);
                    break;
                case 5:
                    bd = new LeftFacebookDrawable(context, iconColor, fillColor);
                    break;
                default:
                    bd = null;
            }

            // The pressed fill is the normal fill passed through Utils.scaleColor with factor 0.8.
            int pressColor = Utils.scaleColor(fillColor, 0.8f);
            StateListDrawable states = new StateListDrawable();
            // StateListDrawable uses the first entry whose states match, so pressed has to come
            // before enabled; otherwise a pressed, enabled button would match the enabled entry
            // and never darken. A disabled button matches neither entry.
            states.addState(new int[] { android.R.attr.state_pressed }, new RoundedDrawableWithOutline(pressColor, strokeColor));
            states.addState(new int[] { android.R.attr.state_enabled }, new RoundedDrawableWithOutline(fillColor, strokeColor));

            setBackgroundDrawable(states);

            // Types outside 1 to 5 leave bd null, so nothing is attached.
            if (bd != null)
                bd.setCompound(this);
        } finally {
            // Runs in finally so the TypedArray is released even if reading a color or building a
            // drawable throws.
            typedArray.recycle();
        }
    }

    @Override
    public int getExtendedPaddingTop() {
        // The typeface is read again on each call so a later setTypeface is reflected. With
        // fontMetrics.bottom at 4.2 px, ceil adds 5 px to the inherited padding.
        paint.setTypeface(getTypeface());
        paint.getFontMetrics(fontMetrics);
        return super.getExtendedPaddingTop() + (int) Math.ceil(fontMetrics.bottom);
    }

}
