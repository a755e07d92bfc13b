/*
 * Subclass of SwapQuestionsView that fills in its app reference at construction and binds its
 * views and click handlers once inflation completes. init_ registers the view with its own
 * notifier, and the first onFinishInflate fires it, so onViewChanged looks up questionsMenu, cost,
 * error, title and the two buttons; until then those fields are null.
 */
package com.fenlevex.android.activity.game.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SwapQuestionsView_ extends SwapQuestionsView implements HasViews, OnViewChangedListener {
    /**
     * Keeps a second onFinishInflate from binding views and handlers again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SwapQuestionsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this view's notifier around registration ties the listener to
        // onViewChangedNotifier_ rather than whichever notifier is current, such as an enclosing
        // activity's; the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = Fenlevex_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        this.questionsMenu = (LinearLayout) hasViews.findViewById(2131296893);
        this.cost = (TextView) hasViews.findViewById(2131296889);
        this.error = (TextView) hasViews.findViewById(2131296892);
        this.title = (TextView) hasViews.findViewById(2131296888);
        // Buttons missing from the layout are skipped; the handlers forward to doSwapQuestions and
        // doCancelSwapQuestions.
        View view_doSwapQuestions = hasViews.findViewById(2131296891);
        if (view_doSwapQuestions != null) {
            view_doSwapQuestions.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    SwapQuestionsView_.this.doSwapQuestions();
                }
            });
        }
        View view_doCancelSwapQuestions = hasViews.findViewById(2131296890);
        if (view_doCancelSwapQuestions != null) {
            view_doCancelSwapQuestions.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    SwapQuestionsView_.this.doCancelSwapQuestions();
                }
            });
        }
    }
}
