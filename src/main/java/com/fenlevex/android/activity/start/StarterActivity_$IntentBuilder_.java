package com.fenlevex.android.activity.start;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class StarterActivity_$IntentBuilder_
    extends ActivityIntentBuilder< StarterActivity_$IntentBuilder_ >
{

    private Fragment fragmentSupport_;

    public StarterActivity_$IntentBuilder_(Context context) {
        super(context, StarterActivity_.class);
    }

    /**
     * Starts through the support fragment when one is set, otherwise through the context.
     */
    @Override
    public void startForResult(int requestCode) {
        // With a support fragment set, the result is delivered to that fragment's onActivityResult
        // instead of the activity's.
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

}
