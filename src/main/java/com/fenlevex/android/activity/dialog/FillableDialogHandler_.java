/*
 * Subclass that binds the annotated fields of FillableDialogHandler. The first onFinishInflate
 * triggers onViewChanged, which finds the standard dialog and content views by id. It routes
 * clicks on the content to clickContent and clicks on the dialog backdrop to clickDialog. The
 * alreadyInflated_ flag keeps this binding to a single pass.
 */
package com.fenlevex.android.activity.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlevex.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FillableDialogHandler_ extends FillableDialogHandler implements HasViews,OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public FillableDialogHandler_(Context context, AttributeSet attrs) {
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
		// The notifier is swapped briefly so the registration lands on this view's own notifier;
		// the previous one is then restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		standardDialog = (StandardDialogHandler) hasViews.findViewById(R.id.standardDialog);
		content = (LinearLayout) hasViews.findViewById(R.id.content);
		if (content!= null) {
			content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickContent();
				}
			});
		}
		 // The backdrop view is looked up only to attach its click handler; no field holds it.
		 View dialog = hasViews.findViewById(R.id.dialog);
		if (dialog!= null) {
			dialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickDialog();
				}
			});
		}
	}
}
