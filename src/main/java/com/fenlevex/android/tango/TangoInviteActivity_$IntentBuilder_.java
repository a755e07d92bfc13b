package com.fenlevex.android.tango;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Intent builder.
 * 
 */
public class TangoInviteActivity_$IntentBuilder_
    extends ActivityIntentBuilder<TangoInviteActivity_$IntentBuilder_>
{

    private Fragment fragment_;

    public TangoInviteActivity_$IntentBuilder_(Context context) {
        super(context, TangoInviteActivity_.class);
    }

    /**
     * With a fragment set, the result goes to that fragment. Otherwise the base builder starts the
     * activity from the context.
     */
    @Override
    public void startForResult(int requestCode) {
        if (fragment_ != null) {
            fragment_.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

}
