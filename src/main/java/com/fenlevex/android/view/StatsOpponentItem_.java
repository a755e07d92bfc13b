/*
 * Generated completion of StatsOpponentItem. The constructor resolves two color resources and the
 * UserDatabase instance and registers this view with its own notifier. The first onFinishInflate
 * then fires that notifier, which calls onViewChanged to look up the six child views by id into
 * the base class fields.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.domain.UserDatabase_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatsOpponentItem_
    extends StatsOpponentItem
    implements HasViews,
    OnViewChangedListener
{

    /**
     * Makes sure the view lookup runs only on the first onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StatsOpponentItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Triggers onViewChanged on this view, filling the child-view fields before the
            // superclass's onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The registration lands on the notifier installed just above. Restoring the previous
        // notifier afterwards limits it to this view's own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        Resources resources_ = getContext().getResources();
        grayedColor = resources_.getColor(R.color.gray);
        whiteColor = resources_.getColor(R.color.light_color);
        // The bean instance comes from UserDatabase_.getInstance for this view's context.
        userDatabase = UserDatabase_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names do not all match their ids: image is opponent_stats_portrait and
        // opponentName is opponent_stats_opponent. A missing id leaves the field null.
        lost = ((TextView) hasViews.findViewById(R.id.opponent_stats_lost));
        matches = ((TextView) hasViews.findViewById(R.id.opponent_stats_matches));
        opponentName = ((TextView) hasViews.findViewById(R.id.opponent_stats_opponent));
        won = ((TextView) hasViews.findViewById(R.id.opponent_stats_won));
        image = ((ImageView) hasViews.findViewById(R.id.opponent_stats_portrait));
        draw = ((TextView) hasViews.findViewById(R.id.opponent_stats_draw));
    }

}
