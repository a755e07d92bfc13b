package com.fenlevex.android.activity.game.chat;

import android.content.Context;

import com.fenlevex.android.Fenlevex_;

public final class ChatMessageAdapter_ extends ChatMessageAdapter {
    private Context context_;

    private ChatMessageAdapter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call creates a separate adapter; no state is shared between calls.
     */
    public static ChatMessageAdapter_ getInstance_(Context context) {
        return new ChatMessageAdapter_(context);
    }

    /**
     * Fills the injected fields: app from the Fenlevex_ instance, context from the one passed in.
     */
    private void init_() {
        app = Fenlevex_.getInstance();
        context = context_;
    }
}
