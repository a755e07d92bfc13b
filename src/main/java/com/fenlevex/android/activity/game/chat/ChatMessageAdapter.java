/*
 * Feeds chat messages from a ChatSession to a list, drawing each one as a sender row or an
 * opponent row. setChatSession and setUsers must run before the list asks for rows: the count and
 * items come from the session, and setUsers decides which fromId marks the local user's messages.
 * Each row comes from a generated view builder, is bound to its message and then gets the app's
 * regular and bold typefaces.
 */
package com.fenlevex.android.activity.game.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.Utils;
import com.fenlevex.android.domain.model.chat.ChatMessage;
import com.fenlevex.android.domain.model.chat.ChatSession;
import com.fenlevex.android.domain.model.user.Opponent;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ChatMessageAdapter extends BaseAdapter {
	private ChatSession session;

	@App Fenlevex app;
	@RootContext Context context;

	/**
	 * Either 0 or 1, the local user's index in the player list passed to setUsers.
	 */
	private int myFromId;

	public void setChatSession(ChatSession session) {
		this.session = session;
	}

	@Override
	public int getCount() {
		return session.getMessageCount();
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row reports itself disabled, so rows are for display and cannot be selected.
		return false;
	}

	@Override
	public ChatMessage getItem(int position) {
		return session.getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;

		ChatMessage message = getItem(position);
		// A message whose fromId equals myFromId belongs to the local user and gets the sender
		// layout.
		if (message.fromId == myFromId) {
			v = SenderChatView_.build(context);
			((SenderChatView) v).bind(message);
		} else {
			v = OpponentChatView_.build(context);
			((OpponentChatView) v).bind(message);
		}
		
		// The cast holds for both branches because both row views extend LinearLayout.
		Utils.applyFonts((LinearLayout)v, app.getRegularTypeface(), app.getBoldTypeface());

		return v;
	}

	public void setUsers(List<Opponent> players, long myId) {
		// The first player has fromId 0 and the other 1: if myId matches the first player's id,
		// myFromId is 0, otherwise 1. The list must hold at least one player.
		if (players.get(0).id == myId)
			myFromId = 0;
		else
			myFromId = 1;
	}
}
