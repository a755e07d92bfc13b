package com.fenlevex.android.activity.game.chat;

/**
 * Posted from a non-main thread; runs the superclass onLoginRetryError on the main thread.
 */
class ChatActivity_$3 implements Runnable {

	final ChatActivity_ activity;

	ChatActivity_$3 (ChatActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ChatActivity_.callSuperOnLoginRetryError(activity);
	}
}
