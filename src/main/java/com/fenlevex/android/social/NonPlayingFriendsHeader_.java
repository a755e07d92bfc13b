/*
 * Builds the non-playing friends header. The constructor registers this view on its own notifier;
 * build then calls onFinishInflate, which inflates non_playing_friends_header into the view once
 * and fires the notifier. That reaches onViewChanged, which binds titleView and then calls
 * setupTitle, so the title is set before build returns.
 */
package com.fenlevex.android.social;

import android.content.Context;
import android.widget.TextView;

import com.fenlevex.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NonPlayingFriendsHeader_
    extends NonPlayingFriendsHeader
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a later onFinishInflate call from inflating the layout and running setupTitle a second
     * time.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier annotationHolder = new OnViewChangedNotifier();

    public NonPlayingFriendsHeader_(Context context) {
        super(context);
        initAnnotations();
    }

    public static NonPlayingFriendsHeader build(Context context) {
        NonPlayingFriendsHeader_ instance = new NonPlayingFriendsHeader_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.non_playing_friends_header, this);
            annotationHolder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initAnnotations() {
        // Installs this instance's notifier as the current one so the registration lands on it,
        // then restores the previous notifier for other views.
        OnViewChangedNotifier previousAnnotationHolder = OnViewChangedNotifier.replaceNotifier(annotationHolder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousAnnotationHolder);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // titleView must be bound before setupTitle runs, since setupTitle calls setText on it.
        titleView = (TextView) hasViews.findViewById(R.id.label_title);
        setupTitle();
    }

}
