/*
 * LinearLayout that paints a small filled triangle, a pointer, at one of twelve places around its
 * edge, chosen with setArrow. The bottom padding serves as the size unit for every triangle, so
 * each pointer lies within that distance of the edge. Codes 0 to 11 run clockwise from the top
 * centre, and any other code draws nothing.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.androidannotations.annotations.EView;

@EView
public class TutorialView extends LinearLayout {

    private final Paint paint;
    private final Rect rect = new Rect();

    private Path path;
    /**
     * Arrow code from setArrow; it starts at 0, the top-centre pointer.
     */
    private int region;

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);

        new Path();
        Resources resources = context.getResources();
        paint = new Paint();
        paint.setColor(resources.getColor(2131165368));

        // calls onDraw for drawing
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // arrow
        int restore = canvas.save();
        drawArrow(canvas);
        canvas.restoreToCount(restore);
        super.onDraw(canvas);
    }

    private void drawArrow(Canvas canvas) {
        // The clip bounds give the left and top offset of the visible area, which is added to
        // every corner below.
        canvas.getClipBounds(rect);
        float width = getWidth();
        float height = getHeight();
        float left = rect.left;
        float top = rect.top;
        float xPos1 = 0.0f;
        float yPos1 = 0.0f;
        float xPos2 = 0.0f;
        float yPos2 = 0.0f;
        float xPos3 = 0.0f;
        float yPos3 = 0.0f;
        canvas.translate(xPos1, yPos1);

        // p, the pointer size: each tip touches the view's edge and each base lies p inside it.
        // Most bases are 2p long, while codes 4, 5, 7, 8 and 10 draw right-angled pointers with a
        // base of p.
        int paddingBottom = (int) getPaddingBottom();
        // corners of the arrow triangle for the chosen region; unknown regions draw nothing
        switch (region) {
        case 0:
            // Example: a width of 300, p of 20 and zero offsets give a base from (130, 20) to
            // (170, 20) and a tip at (150, 0), pointing up.
            xPos1 = left + (width * (0.5f) - paddingBottom);
            yPos1 = top + paddingBottom;
            xPos2 = left + (width * 0.5f + paddingBottom);
            yPos2 = top + paddingBottom;
            xPos3 = left + (width * 0.5f);
            yPos3 = top + 0;
            break;
        case 1:
            // Points up, with the tip 2p in from the right edge.
            xPos1 = left + (width - paddingBottom - paddingBottom - paddingBottom);
            yPos1 = top + paddingBottom;
            xPos2 = left + (width - paddingBottom);
            yPos2 = top + paddingBottom;
            xPos3 = left + (width - paddingBottom - paddingBottom);
            yPos3 = top + 0;
            break;
        case 2:
            xPos1 = left + (width - paddingBottom);
            yPos1 = top + paddingBottom;
            xPos2 = left + (width - paddingBottom);
            // height * 0f is 0, so this pointer sits near the top of the right edge, with its tip
            // at y = 2p.
            yPos2 = top + (height * 0f + paddingBottom + paddingBottom + paddingBottom);
            xPos3 = left + (width);
            yPos3 = top + (height * 0f + paddingBottom + paddingBottom);
            break;
        case 3:
            xPos1 = left + (width - paddingBottom);
            yPos1 = top + (height * 0.5f - paddingBottom);
            xPos2 = left + (width - paddingBottom);
            yPos2 = top + (height * 0.5f + paddingBottom);
            xPos3 = left + (width);
            yPos3 = top + (height * 0.5f);
            break;
        case 4:
            xPos1 = left + (width - paddingBottom);
            // The tip is level with the first corner, so this pointer is right-angled and points
            // right near the bottom.
            yPos1 = top + (height - paddingBottom);
            xPos2 = left + (width - paddingBottom);
            yPos2 = top + (height - paddingBottom - paddingBottom);
            xPos3 = left + (width);
            yPos3 = top + (height - paddingBottom);
            break;
        case 5:
            xPos1 = left + (width - paddingBottom - paddingBottom);
            // Points down, with the tip p in from the bottom-right corner.
            yPos1 = top + (height - paddingBottom);
            xPos2 = left + (width - paddingBottom);
            yPos2 = top + (height - paddingBottom);
            xPos3 = left + (width - paddingBottom);
            yPos3 = top + (height);
            break;
        case 6:
            xPos1 = left + (width * 0.5f - paddingBottom);
            yPos1 = top + (height - paddingBottom);
            xPos2 = left + (width * 0.5f + paddingBottom);
            yPos2 = top + (height - paddingBottom);
            xPos3 = left + (width * 0.5f);
            yPos3 = top + (height);
            break;
        case 7:
            // Mirror of code 5 at the bottom-left, with the tip at (p, height).
            xPos1 = left + (paddingBottom + paddingBottom);
            yPos1 = top + (height - paddingBottom);
            xPos2 = left + (paddingBottom);
            yPos2 = top + (height - paddingBottom);
            xPos3 = left + (paddingBottom);
            yPos3 = top + (height);
            break;
        case 8:
            xPos1 = left + (paddingBottom);
            yPos1 = top + (height - paddingBottom);
            xPos2 = left + (paddingBottom);
            yPos2 = top + (height - paddingBottom - paddingBottom);
            xPos3 = left + (0f);
            yPos3 = top + (height - paddingBottom);
            break;
        case 9:
            xPos1 = left + (paddingBottom);
            yPos1 = top + (height * 0.5f - paddingBottom);
            xPos2 = left + (paddingBottom);
            yPos2 = top + (height * 0.5f + paddingBottom);
            xPos3 = left + (0f);
            yPos3 = top + (height * 0.5f);
            break;
        case 10:
            xPos1 = left + (paddingBottom);
            yPos1 = top + (paddingBottom + paddingBottom);
            xPos2 = left + (paddingBottom);
            yPos2 = top + (paddingBottom);
            xPos3 = left + (0f);
            yPos3 = top + (paddingBottom);
            break;
        case 11:
            xPos1 = left + (paddingBottom);
            yPos1 = top + (paddingBottom);
            xPos2 = left + (paddingBottom + paddingBottom + paddingBottom);
            yPos2 = top + (paddingBottom);
            xPos3 = left + (paddingBottom + paddingBottom);
            yPos3 = top + (0f);
            break;
        default:
            // Codes outside 0 to 11 leave the canvas untouched.
            return;
        }

        path = new Path();
        path.reset(); // only needed when reusing this path for a new build
        path.moveTo(xPos1, yPos1); // used for first point
        path.lineTo(xPos2, yPos2);
        path.lineTo(xPos3, yPos3);
        path.lineTo(xPos1, yPos1);
        path.close();
        // Filled, as Paint's default style is FILL, in the colour set in the constructor.
        canvas.drawPath(path, paint);
    }

    public void setArrow(int arrowCode) {
        // Any int is accepted; invalidate makes onDraw run again so the new pointer shows.
        region = arrowCode;
        invalidate();
    }
}
