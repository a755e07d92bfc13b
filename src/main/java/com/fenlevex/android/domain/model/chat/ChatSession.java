/*
 * Keeps one chat's opponents and messages in step with the server. refresh replaces both lists
 * from the server, while sendMessage appends a message locally, sends it, and then either
 * acknowledges all messages up to it or reloads the session on failure. markRead reports a read
 * count and, once the server confirms, clears the opponents' notifications. Every server call uses
 * the current chatId, so setChatId comes first.
 */
package com.fenlevex.android.domain.model.chat;

import android.app.NotificationManager;
import android.content.Context;

import com.fenlevex.android.Utils;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatSession extends AbstractModel<ModelListener> {
	final Context context;
	final NotificationManager notificationManager;

	final List<Opponent> opponents = new ArrayList<Opponent>();
	private final List<ChatMessage> messages = new ArrayList<ChatMessage>();
	private final ServerConnection connection;
	private final User user;
	/**
	 * Number of messages the server has confirmed as read; markRead skips the request when asked
	 * for this same count.
	 */
	int syncedCount = 0;
	private long chatId = Long.MIN_VALUE;
	/**
	 * Index of the user in the opponents list (0 or 1), used as sender of local messages; -1 until
	 * setOpponents runs.
	 */
	private int myPosition = -1;

	public ChatSession(final User user, final ServerConnection connection, final Context context) {
		super();
		this.user = user;
		this.connection = connection;
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void setChatId(final long chatId) {
		this.chatId = chatId;
		// A new chat has nothing acknowledged, so markRead with any nonzero count reaches the
		// server.
		syncedCount = 0;
	}

	public ChatMessage getMessage(final int position) {
		return messages.get(position);
	}

	public List<Opponent> getOpponents() {
		return opponents;
	}

	protected void setOpponents(final List<Opponent> opponents) {
		this.opponents.clear();
		this.opponents.addAll(opponents);
		// Expects at least one opponent; if the first entry is not the user, the user is taken to
		// be second.
		if (this.opponents.get(0).id == user.id)
			myPosition = 0;
		else
			myPosition = 1;
	}

	public int getMessageCount() {
		return messages.size();
	}

	protected void setMessages(final List<ChatMessage> messages) {
		this.messages.clear();
		this.messages.addAll(messages);
		notifyModelRefresh();
	}

	public void markAllRead() {
		markRead(messages.size());
	}

	private void markRead(final int position) {
		if (position != syncedCount) {
			connection.acknowledgeChatMessages(chatId, position, new ResponseListener<Void>() {
				@Override
				public void onSuccess(final Void unused) {
					for (final Opponent o : opponents)
						notificationManager.cancel((int) o.name.hashCode());
					// Set only after the server confirms, so a failed acknowledgement leaves
					// syncedCount unchanged and the same count is sent again next time.
					syncedCount = position;
				}

				@Override
				public void onFailed(final FenlevexErrorCode errorCode, final String privateMsg,
						final String publicMsg, final Map additionalData) {
				}
			});
		}
	}

	public long getChatId() {
		return chatId;
	}

	public void sendMessage(final String msg) {
		messages.add(new ChatMessage(myPosition, System.currentTimeMillis(), msg));
		// Count including the new message, e.g. 4 existing messages give 5, which onSuccess hands
		// to markRead.
		final int position = messages.size();
		connection.sendChatMessage(chatId, msg, new ResponseListener<Void>() {
			@Override
			public void onSuccess(final Void unused) {
				markRead(position);
			}

			@Override
			public void onFailed(final FenlevexErrorCode errorCode, final String privateMsg, final String publicMsg,
					final Map additionalData) {
				Utils.showServerError(context);
				refresh();
			}
		});
	}

	public void refresh() {
		connection.getChatSession(chatId, new ResponseListener<ChatSessionResponse>() {
			@Override
			public void onSuccess(final ChatSessionResponse r) {
				// Opponents are set before messages because setMessages notifies listeners, which
				// then already see the new opponents.
				setOpponents(r.opponents);
				setMessages(r.messages);
			}

			@Override
			public void onFailed(final FenlevexErrorCode errorCode, final String privateMsg, final String publicMsg,
					final Map additionalData) {
				Utils.showServerError(context);
			}
		});
	}
}
