package com.fenlevex.android.activity.game.chat;

/**
 * Posted from a non-main thread; runs the superclass onNetworkFailure on the main thread.
 */
class ChatActivity_$5 implements Runnable {

	final ChatActivity_ activity;

	ChatActivity_$5 (ChatActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ChatActivity_.callSuperOnNetworkFailure(activity);
	}
}
