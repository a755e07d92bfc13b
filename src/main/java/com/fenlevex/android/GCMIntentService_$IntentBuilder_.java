package com.fenlevex.android;

import android.content.Context;

import org.androidannotations.a.a.d;

public class GCMIntentService_$IntentBuilder_
    extends d<GCMIntentService_$IntentBuilder_>
{


    /**
     * Builds intents that target the generated GCMIntentService_ class, not GCMIntentService.
     */
    public GCMIntentService_$IntentBuilder_(Context context) {
        super(context, GCMIntentService_.class);
    }

}
