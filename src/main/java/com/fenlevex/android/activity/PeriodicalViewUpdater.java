package com.fenlevex.android.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Fills a list one row at a time: every period it asks the factory for the next row and adds it,
 * so long lists appear without blocking the screen.
 */
public class PeriodicalViewUpdater {

    public interface ViewFactory {

        /**
         * The row for index, counted from 1. Null adds nothing for that index.
         */
        View createView(int index);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout layout;
    private final ViewFactory factory;
    private final int periodMillis;
    private final int count;
    private int nextIndex = 1;

    private final Runnable addNext = new Runnable() {
        @Override
        public void run() {
            View view = factory.createView(nextIndex);
            if (view != null) {
                layout.addView(view);
            }
            nextIndex++;
            if (nextIndex <= count) {
                handler.postDelayed(this, periodMillis);
            }
        }
    };

    public PeriodicalViewUpdater(LinearLayout layout, ViewFactory factory, int periodMillis, int count) {
        this.layout = layout;
        this.factory = factory;
        this.periodMillis = periodMillis;
        this.count = count;
    }

    public void start() {
        if (nextIndex <= count) {
            handler.post(addNext);
        }
    }

    /**
     * No more rows are added; those added stay.
     */
    public void stop() {
        handler.removeCallbacks(addNext);
    }
}
