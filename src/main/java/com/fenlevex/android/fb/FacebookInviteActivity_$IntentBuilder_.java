package com.fenlevex.android.fb;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class FacebookInviteActivity_$IntentBuilder_
    extends ActivityIntentBuilder<FacebookInviteActivity_$IntentBuilder_>
{

    private Fragment fragment_;

    public FacebookInviteActivity_$IntentBuilder_(Context context)
    {
        super(context, FacebookInviteActivity_.class);
    }

    /**
     * With a fragment set, the result goes to that fragment's onActivityResult instead of the
     * context's.
     */
    @Override
    public void startForResult(int requestCode)
    {
        if(fragment_ != null)
            fragment_.startActivityForResult(intent, requestCode);
        else
            super.startForResult(requestCode);
    }
}
