/*
 * Generated completion of StatsPieHandler. The constructor registers this view as a listener on
 * its own notifier, and the first onFinishInflate fires that notifier. onViewChanged then assigns
 * all fourteen view fields of the base class from their ids and calls init.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatsPieHandler_
    extends StatsPieHandler
    implements HasViews,
    OnViewChangedListener
{

    /**
     * Keeps the lookup and init from running more than once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StatsPieHandler_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Causes onViewChanged, and with it init, to run before the superclass's
            // onFinishInflate.
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The listener goes onto this view's notifier, which is installed just before and replaced
        // straight after.
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids and field names differ in places: categoryGeoography reads category_geography and
        // categoryArt reads category_art. The order of these lookups does not matter.
        categoryNature = ((TextView) hasViews.findViewById(R.id.category_nature));
        pieView = ((PieView) hasViews.findViewById(R.id.pie_view));
        category2Text = ((LinearLayout) hasViews.findViewById(R.id.category_2_text));
        category4Text = ((LinearLayout) hasViews.findViewById(R.id.category_4_text));
        categoryEntertainment = ((TextView) hasViews.findViewById(R.id.category_entertainment));
        category6Text = ((LinearLayout) hasViews.findViewById(R.id.category_6_text));
        category1Text = ((LinearLayout) hasViews.findViewById(R.id.category_1_text));
        category5Text = ((LinearLayout) hasViews.findViewById(R.id.category_5_text));
        categoryHistory = ((TextView) hasViews.findViewById(R.id.category_history));
        categoryGeoography = ((TextView) hasViews.findViewById(R.id.category_geography));
        categorySports = ((TextView) hasViews.findViewById(R.id.category_sports));
        categoryArt = ((TextView) hasViews.findViewById(R.id.category_art));
        category3Text = ((LinearLayout) hasViews.findViewById(R.id.category_3_text));
        pieContainer = ((RelativeLayout) hasViews.findViewById(R.id.pie_container));
        // Must come after every lookup, since init dereferences pieView, pieContainer's siblings
        // and all six text blocks.
        init();
    }

}
