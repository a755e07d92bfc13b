package com.fenlevex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenlevex.android.R;

/**
 * The question timer: a pie of the time left, drawn clockwise from the top. The part that extra
 * time has just added is drawn lighter.
 */
public class CountDownView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int timeLeft = 1;
    private int changeToTime;
    private int timeOut = 1;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.green_count_down));
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * All times in milliseconds; timeOut is the whole time for the question, so half of it left
     * draws a half pie.
     */
    public void updateCountdown(int timeLeft, int changeToTime, int timeOut, long extraTime) {
        this.timeLeft = timeLeft;
        this.changeToTime = changeToTime;
        this.timeOut = Math.max(timeOut, 1);
        invalidate();
    }

    /**
     * Back to a full pie.
     */
    public void reset() {
        updateCountdown(timeOut, 0, timeOut, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.set(0, 0, getWidth(), getHeight());
        float left = 360f * Math.min(Math.max(timeLeft, 0), timeOut) / timeOut;
        float added = Math.min(360f * Math.max(changeToTime, 0) / timeOut, left);
        int alpha = paint.getAlpha();
        canvas.drawArc(oval, -90, left - added, true, paint);
        paint.setAlpha(alpha / 2);
        canvas.drawArc(oval, -90 + left - added, added, true, paint);
        paint.setAlpha(alpha);
    }
}
