/*
 * Carries a chat session as the server returns it, the opponents and the messages, which
 * ChatSession.refresh copies into its own lists.
 */
package com.fenlevex.android.domain.model.chat;

import com.fenlevex.android.domain.model.user.Opponent;

import java.util.List;

public class ChatSessionResponse {
	public List<Opponent> opponents;
	public List<ChatMessage> messages;

	public ChatSessionResponse(final List<Opponent> opponents, final List<ChatMessage> messages) {
		this.opponents = opponents;
		this.messages = messages;

	}

}
