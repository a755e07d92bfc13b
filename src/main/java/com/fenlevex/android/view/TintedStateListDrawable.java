/*
 * StateListDrawable that keeps one drawable for every state and varies only a colour filter. The
 * view's existing background is added under both the enabled set and the wildcard. onStateChange
 * picks the disabled filter first, then pressed, then selected, then normal, skipping any filter
 * left null.
 */
package com.fenlevex.android.view;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;

import com.fenlevex.android.Utils;

public class TintedStateListDrawable extends StateListDrawable {

    public ColorFilter normal;
    public ColorFilter clicked;
    public ColorFilter disabled;
    public ColorFilter selected;

    public static TintedStateListDrawable setButtonStateDrawables(View button) {
        // The padding is saved first because replacing the background can reset it to the new
        // drawable's padding; it is reapplied after setBackgroundDrawable.
        int paddingLeft = button.getPaddingLeft();
        int paddingTop = button.getPaddingTop();
        int paddingBottom = button.getPaddingBottom();
        int paddingRight = button.getPaddingRight();

        TintedStateListDrawable drawable = new TintedStateListDrawable();
        // Must be non-null, since setDither is called on it below.
        Drawable originalBackground = button.getBackground();

        drawable.addState(Utils.ENABLED_STATE, originalBackground);
        drawable.addState(StateSet.WILD_CARD, originalBackground);

        // dithering
        originalBackground.setDither(true);
        originalBackground.setFilterBitmap(true);
        drawable.setDither(true);
        drawable.setFilterBitmap(true);

        // set background to state drawable and restore padding
        button.setBackgroundDrawable(drawable);
        button.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        return drawable;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        if (disabled != null && !hasState(android.R.attr.state_enabled, states)) {
            setColorFilter(disabled);
        }
        else if (clicked != null && hasState(android.R.attr.state_pressed, states)) {
            setColorFilter(clicked);
        }
        else if (selected != null && hasState(android.R.attr.state_selected, states)) {
            setColorFilter(selected);
        }
        else {
            // Also reached when a higher-priority filter is null; a null normal clears the filter.
            // Example: states {pressed, selected} without the enabled flag give the disabled
            // filter, if one is set.
            setColorFilter(normal);
        }

        return super.onStateChange(states);
    }

    boolean hasState(int state, int[] states) {
        boolean result = false;
        for (int s : states) {
            if (s == state) {
                result = true;
                break;
            }
        }
        return result;
    }

}
