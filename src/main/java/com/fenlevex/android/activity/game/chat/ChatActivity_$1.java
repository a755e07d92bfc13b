package com.fenlevex.android.activity.game.chat;

import android.view.View;

/**
 * Forwards clicks on the back view to the activity's back, which calls onBackPressed.
 */
class ChatActivity_$1 implements View.OnClickListener {

	final ChatActivity_ activity;

	ChatActivity_$1 (ChatActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.back();
	}
}
