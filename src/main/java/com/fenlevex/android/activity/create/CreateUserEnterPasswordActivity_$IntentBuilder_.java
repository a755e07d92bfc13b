package com.fenlevex.android.activity.create;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class CreateUserEnterPasswordActivity_$IntentBuilder_ extends ActivityIntentBuilder<CreateUserEnterPasswordActivity_$IntentBuilder_>
{

    public CreateUserEnterPasswordActivity_$IntentBuilder_(Context context)
    {
        super(context, com.fenlevex.android.activity.create.CreateUserEnterPasswordActivity_.class);
    }

    /**
     * A set support fragment starts the activity, so the result returns to that fragment.
     * Otherwise the builder's own start is used.
     */
    public void startForResult(int requestCode)
    {
        if(fragmentSupport_ != null)
            fragmentSupport_.startActivityForResult(intent, requestCode);
        else
            super.startForResult(requestCode);
    }

    public CreateUserEnterPasswordActivity_$IntentBuilder_ accessToken(String accessToken)
    {
        // The key must match the one injectExtras_ reads.
        return super.extra("accessToken", accessToken);
    }

    public CreateUserEnterPasswordActivity_$IntentBuilder_ email(String email)
    {
        return super.extra("email", email);
    }

    private Fragment fragmentSupport_;
}
