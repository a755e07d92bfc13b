package com.fenlevex.android.activity.newgame;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds the intent that opens ShowQuestionPackInfoActivity_.
 */
public class ShowQuestionPackInfoActivity_$IntentBuilder_ extends ActivityIntentBuilder<ShowQuestionPackInfoActivity_$IntentBuilder_> {

    private Fragment fragmentSupport_;

    public ShowQuestionPackInfoActivity_$IntentBuilder_(Context context) {
        super(context, ShowQuestionPackInfoActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // With a support fragment set, the result goes to that fragment rather than to the
        // starting context.
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

    /**
     * This key must match the one read in injectExtras_. Otherwise the activity keeps its default
     * identity.
     */
    public ShowQuestionPackInfoActivity_$IntentBuilder_ questionPackIdentity(long questionPackIdentity) {
        return super.extra("questionPackIdentity", questionPackIdentity);
    }

}
