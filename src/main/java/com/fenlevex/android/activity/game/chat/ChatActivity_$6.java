package com.fenlevex.android.activity.game.chat;

import com.fenlevex.android.domain.model.AbstractModel;

/**
 * Keeps the refreshed model so the main-thread call compares that same instance with chatSession.
 */
class ChatActivity_$6 implements Runnable {

	final ChatActivity_ activity;
	final AbstractModel model;

	ChatActivity_$6 (ChatActivity_ activity, AbstractModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void run() {
		ChatActivity_.callSuperOnModelRefresh(activity, model);
	}
}
