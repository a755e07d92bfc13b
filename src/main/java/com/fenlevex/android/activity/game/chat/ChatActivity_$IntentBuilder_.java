package com.fenlevex.android.activity.game.chat;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds the Intent that launches ChatActivity_, carrying the game id and the opponent name.
 */
public class ChatActivity_$IntentBuilder_
    extends ActivityIntentBuilder<ChatActivity_$IntentBuilder_>
{

    private Fragment fragmentSupport_;

    public ChatActivity_$IntentBuilder_(Context context) {
        super(context, ChatActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // With a support Fragment set, the fragment starts the activity and receives the result.
        // Otherwise the builder's context does.
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

    /**
     * The "gameId" key must match the one injectExtras_ reads, or gameId stays 0.
     */
    public ChatActivity_$IntentBuilder_ gameId(long gameId) {
        return super.extra("gameId", gameId);
    }

    /**
     * The "opponent" key must match injectExtras_. The value fills the chat title.
     */
    public ChatActivity_$IntentBuilder_ opponent(String opponent) {
        return super.extra("opponent", opponent);
    }

}
