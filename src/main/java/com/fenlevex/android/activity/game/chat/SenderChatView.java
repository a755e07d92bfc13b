/*
 * Chat row for a message sent by the local user, showing its text and time in two child TextViews.
 */
package com.fenlevex.android.activity.game.chat;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.android.domain.model.chat.ChatMessage;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class SenderChatView extends LinearLayout {

	@ViewById
	TextView time;

	@ViewById
	TextView message;

	public SenderChatView(Context context) {
		super(context);
	}
	
	/**
	 * Both TextViews are only set once the subclass has inflated its layout, so this must follow
	 * build.
	 */
	public void bind(ChatMessage msg) {
		message.setText(msg.text);
		time.setText(msg.getTimeText());
	}
}
