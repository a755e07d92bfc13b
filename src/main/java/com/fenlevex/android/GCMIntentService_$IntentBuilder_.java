package com.fenlevex.android;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public class GCMIntentService_$IntentBuilder_
    extends ServiceIntentBuilder<GCMIntentService_$IntentBuilder_>
{


    /**
     * Builds intents that target the generated GCMIntentService_ class, not GCMIntentService.
     */
    public GCMIntentService_$IntentBuilder_(Context context) {
        super(context, GCMIntentService_.class);
    }

}
