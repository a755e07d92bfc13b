/*
 * ImageView that acts as a checkbox: each enabled, clickable click flips its selected state. A
 * TintedStateListDrawable around the background multiplies in the tint colour when selected and a
 * scaled variant when pressed. In every other state, disabled included, it multiplies in the
 * injected questionButtonNormal colour. The tint colour is read in the constructor but applied
 * only in afterViews, once the subclass has filled questionButtonNormal.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenlevex.android.Utils;
import com.fenlevex.common.android.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.ColorRes;

@EView
public class TintedCheckboxButton extends ImageView {

    private final TintedStateListDrawable tintedStateDrawable;
    private int tintColor;
    @ColorRes
    int questionButtonNormal;

    public TintedCheckboxButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TintedButton, 0, 0);
        tintedStateDrawable = TintedStateListDrawable.setButtonStateDrawables(this);
        tintColor = Utils.getColor(getResources(), typedArray, 0);

        // clean up
        typedArray.recycle();
    }
    
    @AfterViews
    void afterViews() {
    	// Deferred to here because the subclass assigns questionButtonNormal only after this
    	// constructor returns; read earlier, it would still be 0.
    	setTintColor(tintColor);
    }

    public void setTintColor(int color) {
        tintColor = color;

        // No setState round-trip follows, so these filters show on the drawable's next state
        // change.
        tintedStateDrawable.selected = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        tintedStateDrawable.clicked = new PorterDuffColorFilter(Utils.scaleColor(color, 0.8f),
                PorterDuff.Mode.MULTIPLY);
        tintedStateDrawable.normal = new PorterDuffColorFilter(questionButtonNormal, PorterDuff.Mode.MULTIPLY);
        tintedStateDrawable.disabled = new PorterDuffColorFilter(questionButtonNormal, PorterDuff.Mode.MULTIPLY);
    }


    @Override
    public boolean performClick() {
        if (isEnabled() && isClickable()) {
            // Toggled before super.performClick, so click listeners already see the new selected
            // state.
            toggle();
        }

        return super.performClick();
    }

    public void toggle() {
        if (isEnabled())
            setSelected(!isSelected());
    }

    public int getTintColor() {
        return tintColor;
    }
}
