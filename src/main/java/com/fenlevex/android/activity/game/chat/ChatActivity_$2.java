package com.fenlevex.android.activity.game.chat;

/**
 * Posted from a non-main thread; runs the superclass onObsoleteProtocol on the main thread.
 */
class ChatActivity_$2 implements Runnable {

	final ChatActivity_ activity;

	ChatActivity_$2 (ChatActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ChatActivity_.callSuperOnObsoleteProtocol(activity);
	}
}
