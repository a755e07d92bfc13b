package com.fenlevex.android.activity.overview;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds intents that open GamesListActivity_, adding optional start-for-result support from a
 * support fragment.
 */
public class GamesListActivity_$IntentBuilder_
    extends ActivityIntentBuilder<GamesListActivity_$IntentBuilder_> {

    private Fragment fragmentSupport_;

    public GamesListActivity_$IntentBuilder_(Context context) {
        super(context, GamesListActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // When a fragment is set, the result is delivered to that fragment's onActivityResult
        // instead of to the context's.
        if (fragmentSupport_ != null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

}
