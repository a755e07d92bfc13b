package com.fenlevex.android.activity.game;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds intents that start GameActivity_.
 */
public class GameActivity_$IntentBuilder_ extends ActivityIntentBuilder<GameActivity_$IntentBuilder_> {
    private Fragment fragmentSupport_;

    public GameActivity_$IntentBuilder_(Context context) {
        super(context, GameActivity_.class);
    }

    public void startForResult(int requestCode) {
        if (this.fragmentSupport_ != null) {
            this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

    /**
     * This stores the id under "gameId" as a long, which is the key and type
     * GameActivity_.injectExtras_ reads.
     */
    public GameActivity_$IntentBuilder_ gameId(long gameId) {
        return (GameActivity_$IntentBuilder_) super.extra("gameId", gameId);
    }
}
