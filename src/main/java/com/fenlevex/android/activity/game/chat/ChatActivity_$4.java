package com.fenlevex.android.activity.game.chat;

/**
 * Keeps the message captured at post time and passes it to the superclass onMaintenanceMode.
 */
class ChatActivity_$4 implements Runnable {

	final ChatActivity_ activity;
	final String message;

	ChatActivity_$4 (ChatActivity_ activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		ChatActivity_.callSuperOnMaintenanceMode(activity, message);
	}
}
