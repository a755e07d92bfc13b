/*
 * Subclass that fills UpgradeView's injected members. At construction it resolves the two colours
 * and the UserDatabase_ instance. On the first onFinishInflate it looks up the three child views
 * by id; until then productText, productButton and ownedText are null.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenlevex.android.domain.UserDatabase_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpgradeView_
    extends UpgradeView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UpgradeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // Only the first onFinishInflate notifies, so the child views are bound once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registered while this view's own notifier is current; the previous notifier is restored
        // at the end.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getContext().getResources();
        black = resources.getColor(2131165241);
        disabledColor = resources.getColor(2131165389);
        userDatabase = UserDatabase_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume these ids belong to two TextViews and a TintedButton in the inflated
        // layout.
        ownedText = ((TextView) hasViews.findViewById(2131296902));
        productButton = ((TintedButton) hasViews.findViewById(2131296901));
        productText = ((TextView) hasViews.findViewById(2131296900));
    }
}
