package com.fenlevex.android.domain.model.chat;

import android.text.format.DateUtils;

/**
 * One line of a game chat. fromId is the sender's slot in the chat's opponent list.
 */
public class ChatMessage {

    public final int fromId;
    public final long time;
    public final String text;

    public ChatMessage(int fromId, long time, String text) {
        this.fromId = fromId;
        this.time = time;
        this.text = text;
    }

    /**
     * How long ago the message was sent, e.g. "5 minutes ago".
     */
    public CharSequence getTimeText() {
        return DateUtils.getRelativeTimeSpanString(time);
    }
}
