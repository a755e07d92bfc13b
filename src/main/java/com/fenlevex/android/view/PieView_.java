/*
 * Supplies PieView's six category colors from resources in the constructor, before any setRatios
 * call can copy them into slices.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.fenlevex.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PieView_
        extends PieView
        implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public PieView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // Notifies this view's notifier once, on the first inflation finish only; this class
        // registers no listener of its own.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is active only while the colors are set, and the previous one is
        // restored afterwards, so the active notifier is unchanged once construction ends.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        categoryYellow = resources_.getColor(R.color.category_yellow);
        categoryPink = resources_.getColor(R.color.category_pink);
        categoryOrange = resources_.getColor(R.color.category_orange);
        categoryBrown = resources_.getColor(R.color.category_brown);
        categoryGreen = resources_.getColor(R.color.category_green);
        categoryBlue = resources_.getColor(R.color.category_blue);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

}
