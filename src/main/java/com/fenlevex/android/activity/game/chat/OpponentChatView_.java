/*
 * Chat row that inflates the opponent layout into itself and looks up its time and message
 * TextViews. The constructor registers the instance as a listener on its own notifier. build then
 * calls onFinishInflate, which inflates the layout and fires that notifier. The listener's
 * onViewChanged then fills both fields, so bind works on the returned view.
 */
package com.fenlevex.android.activity.game.chat;

import android.content.Context;
import android.widget.TextView;

import com.fenlevex.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OpponentChatView_ extends OpponentChatView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OpponentChatView_(Context context) {
        super(context);
        init_();
    }

    public static OpponentChatView build(Context context) {
        OpponentChatView_ instance = new OpponentChatView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag limits inflation to the first onFinishInflate call, so a later call does not
        // add a second copy of the layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_chat_opponent, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this view's own only while registering, so
        // the listener lands on this view's notifier, and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        time = ((TextView) hasViews.findViewById(R.id.time));
        message = ((TextView) hasViews.findViewById(R.id.message));
    }
}
