/*
 * Drives a row of buttons as a single-choice group. Each button gets its own
 * ToggleButtonShapeDrawable. selectIndex paints the chosen one white with black text, and every
 * other button in the unselected colour with white text. The first and last drawables are built
 * with different flags from the middle ones.
 */
package com.fenlevex.android.view;

import android.graphics.Color;
import android.widget.Button;

import com.fenlevex.android.view.drawable.ToggleButtonShapeDrawable;

public class ToggleButton {

    private final int buttonColorNotSelected;
    private int selectedIndex = -1;
    private final Button[] buttonArray;
    private final ToggleButtonShapeDrawable[] drawableArray;

    public ToggleButton(final int cornerRadius, final int selectedIndex, final int buttonColorNotSelected,
            final Button... buttonArray) {
        this.buttonColorNotSelected = buttonColorNotSelected;
        this.buttonArray = buttonArray;
        // buttonArray needs at least one element, because index 0 is written unconditionally. With
        // a single button, the last drawable overwrites the first.
        this.drawableArray = new ToggleButtonShapeDrawable[this.buttonArray.length];

        // first
        drawableArray[0] = new ToggleButtonShapeDrawable(Color.WHITE, cornerRadius, false, true, false);

        // in the middle
        for (int i = 1; i < this.buttonArray.length - 1; i++) {
            drawableArray[i] = new ToggleButtonShapeDrawable(Color.WHITE, cornerRadius, false, false, false);
        }

        // last
        drawableArray[this.buttonArray.length - 1] = new ToggleButtonShapeDrawable(Color.WHITE, cornerRadius, false,
                false, true);

        // trigger refresh
        selectIndex(selectedIndex);
    }

    public void selectIndex(final int index) {
        // Repeating the current index does nothing; an index outside the array deselects every
        // button.
        if (this.selectedIndex != index) {
            this.selectedIndex = index;

            for (int i = 0; i < buttonArray.length; i++) {
                if (selectedIndex == i) {
                    select(i);
                }
                else {
                    deselect(i);
                }
            }
        }
    }

    private void deselect(final int index) {
        drawableArray[index].changeColor(buttonColorNotSelected);
        buttonArray[index].setTextColor(Color.WHITE);
        buttonArray[index].setBackgroundDrawable(drawableArray[index]);
        buttonArray[index].invalidate();
    }

    private void select(final int index) {
        drawableArray[index].changeColor(Color.WHITE);
        buttonArray[index].setTextColor(Color.BLACK);
        buttonArray[index].setBackgroundDrawable(drawableArray[index]);
        buttonArray[index].invalidate();
    }
}
