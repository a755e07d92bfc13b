/*
 * Subclass of RoundedButtonWithOutline that adds the AndroidAnnotations view-notification hooks.
 * It registers no listeners, so the notification fired on the first onFinishInflate reaches
 * nothing, and the button behaves exactly as its base class.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoundedButtonWithOutline_
    extends RoundedButtonWithOutline
    implements HasViews
{

    /**
     * Ensures the notifier fires only on the first onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RoundedButtonWithOutline_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier and restores the previous one right away, with nothing
        // registered in between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

}
