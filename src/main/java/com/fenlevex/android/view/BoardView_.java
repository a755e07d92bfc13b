package com.fenlevex.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass: injects the board bitmap builder and runs animateArrow on the main thread.
 * No child views are bound.
 */
public final class BoardView_ extends BoardView implements HasViews {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * animateArrow calls itself again for every frame of the pulse, and each setter starts it
     * anew. One pending pulse is kept, a frame (16 ms) ahead, so the pulse paces itself instead of
     * filling the main thread's queue.
     */
    private final Runnable animateArrow_ = new Runnable() {
        public void run() {
            BoardView_.super.animateArrow();
        }
    };

    public BoardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // The flag limits the view-changed notification to the first call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        boardBitmapBuilder = BoardBitmapBuilder_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void animateArrow() {
        handler_.removeCallbacks(animateArrow_);
        handler_.postDelayed(animateArrow_, 16L);
    }
}
