package com.fenlevex.android.activity.create;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class CreateUserEnterEmailActivity_$IntentBuilder_ extends ActivityIntentBuilder<CreateUserEnterEmailActivity_$IntentBuilder_>
{

    private Fragment fragmentSupport_;

    public CreateUserEnterEmailActivity_$IntentBuilder_(Context context)
    {
        super(context, CreateUserEnterEmailActivity_.class);
    }

    public void startForResult(int requestCode)
    {
        if(fragmentSupport_ != null)
            fragmentSupport_.startActivityForResult(intent, requestCode);
        else
            super.startForResult(requestCode);
    }

    public CreateUserEnterEmailActivity_$IntentBuilder_ accessToken(String accessToken)
    {
        return super.extra("accessToken", accessToken);
    }
}
