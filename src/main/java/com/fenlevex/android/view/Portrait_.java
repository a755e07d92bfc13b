/*
 * Fills Portrait's injected members in the constructor: the border color from the portrait_border
 * resource and the image service instance for this view's context.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.fenlevex.android.R;
import com.fenlevex.android.server.ImageDownloadService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Portrait_
        extends Portrait
        implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public Portrait_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // Runs the notifier once, on the first inflation finish.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's own notifier is active only while these fields are set, and then the
        // previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        // Only the starting color; setBorderColor overrides it later.
        borderColor = resources_.getColor(R.color.portrait_border);
        imageCache = ImageDownloadService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

}
