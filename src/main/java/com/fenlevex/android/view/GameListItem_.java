/*
 * Subclass that builds the list row. Its constructor runs init_, which registers the row for view
 * callbacks, loads the two colours, the app and the user database. The first onFinishInflate
 * inflates the row layout into this FrameLayout and notifies. That notification reaches
 * onViewChanged, which looks up the child views by id, hooks the remove click and finally calls
 * init.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.common.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GameListItem_ extends GameListItem implements
		HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public GameListItem_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	/**
	 * Creates a row from code; calling onFinishInflate here performs the inflation and view
	 * binding that a layout inflater would trigger.
	 */
	public static GameListItem build(Context context, AttributeSet attrs) {
		GameListItem_ instance = new GameListItem_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), 2130903095, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	/**
	 * Registering while its own notifier is current attaches the listener to that notifier; the
	 * previous one is then restored.
	 */
	private void init_() {
		final OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		Resources resources_ = this.getContext().getResources();
		grayedColor = resources_.getColor(2131165314);
		whiteColor = resources_.getColor(2131165242);
		app = Fenlevex_.getInstance();
		userDatabase = UserDatabase_.getInstance(getContext());
		OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		image = (Portrait) hasViews.findViewById(R.id.portrait);
		forwardArrow = hasViews.findViewById(R.id.forwardArrow);
		title = (TextView) hasViews.findViewById(R.id.title);
		removeButton = hasViews.findViewById(R.id.remove);
		viewContainer = hasViews
				.findViewById(R.id.viewContainer);
		chatNotification = (TextView) hasViews
				.findViewById(R.id.chatNotification);
		info = (TextView) hasViews.findViewById(R.id.info);
		time = (TextView) hasViews.findViewById(R.id.time);
		// The click listener is attached only if the layout contains the remove view.
		if (removeButton != null) {
			removeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					GameListItem_.this.removeGame();
				}
			});
		}
		// Called last, so init sees the bound views and the app set in init_.
		init();
	}

}
