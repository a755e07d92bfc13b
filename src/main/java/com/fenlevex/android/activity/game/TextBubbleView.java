package com.fenlevex.android.activity.game;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.view.TutorialView;

/**
 * The tutorial speech bubble: a text with an optional OK button, pointing with its arrow at an
 * origin. The arrow sits at one of twelve places around the edge, clockwise from the top centre
 * (0) to the top left (11), as TutorialView draws it; the bubble is moved so that the arrow's tip
 * lands on the origin, given in the parent's coordinates.
 */
public class TextBubbleView extends TutorialView {

    /**
     * Where the arrow's tip lies for each place: a fraction of the width or height plus a number of
     * arrow sizes (the padding).
     */
    private static final float[] TIP_X = {0.5f, 1, 1, 1, 1, 1, 0.5f, 0, 0, 0, 0, 0};
    private static final int[] TIP_X_ARROWS = {0, -2, 0, 0, 0, -1, 0, 1, 0, 0, 0, 2};
    private static final float[] TIP_Y = {0, 0, 0, 0.5f, 1, 1, 1, 1, 1, 0.5f, 0, 0};
    private static final int[] TIP_Y_ARROWS = {0, 0, 2, 0, -1, 0, 0, 0, -1, 0, 1, 0};

    private final TextView text;
    private final Button button;
    private final OnClickListener hideOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hideTutorial();
        }
    };
    private boolean wide;
    private int originX;
    private int originY;
    private int arrow = -1;
    private int originalIndex = -1;

    public TextBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int arrowSize = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(arrowSize, arrowSize, arrowSize, arrowSize);
        setBackgroundDrawable(new InsetDrawable(
                new ColorDrawable(context.getResources().getColor(R.color.primary_dark)), arrowSize));
        text = new TextView(context);
        text.setTextColor(context.getResources().getColor(R.color.light_color));
        text.setPadding(arrowSize, arrowSize, arrowSize, arrowSize);
        addView(text);
        button = new Button(context);
        button.setId(R.id.bubbleButton);
        button.setText(R.string.ok);
        addView(button);
    }

    /**
     * Shows a new text; the button, when shown, hides the bubble until another listener is set.
     */
    public void updateUI(boolean showButton, boolean show, CharSequence message) {
        text.setText(message);
        button.setVisibility(showButton ? VISIBLE : GONE);
        button.setOnClickListener(hideOnClick);
        setWide(false);
        if (show) {
            setVisibility(VISIBLE);
        }
    }

    public void updateUI(boolean showButton, boolean show, int messageResId) {
        updateUI(showButton, show, getContext().getText(messageResId));
    }

    public void setButtonListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setOrigin(int x, int y, int arrow) {
        originX = x;
        originY = y;
        this.arrow = arrow;
        setArrow(arrow);
        moveToOrigin();
    }

    /**
     * A bubble is six tenths of the screen wide, a wide one nine tenths.
     */
    public int getBubbleWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * (wide ? 0.9f : 0.6f));
    }

    public void setWide(boolean wide) {
        this.wide = wide;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = getBubbleWidth();
            setLayoutParams(params);
        }
    }

    public void hideTutorial() {
        setVisibility(GONE);
    }

    /**
     * Lifts the bubble above the views drawn after it, such as an open dialog, remembering its
     * place among its siblings.
     */
    public void setOriginalZindexAndBringToFront() {
        originalIndex = ((ViewGroup) getParent()).indexOfChild(this);
        bringToFront();
    }

    public void bringBackToOriginalZindex() {
        if (originalIndex >= 0) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this);
            parent.addView(this, originalIndex);
            originalIndex = -1;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveToOrigin();
    }

    private void moveToOrigin() {
        if (arrow < 0 || arrow >= TIP_X.length) {
            return;
        }
        int arrowSize = getPaddingBottom();
        float x = originX - (TIP_X[arrow] * getWidth() + TIP_X_ARROWS[arrow] * arrowSize);
        float y = originY - (TIP_Y[arrow] * getHeight() + TIP_Y_ARROWS[arrow] * arrowSize);
        // Kept inside the parent, so that its text shows whole even where the origin lies near an edge.
        View parent = (View) getParent();
        setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
        setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
    }
}
