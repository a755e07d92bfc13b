package com.fenlevex.android.activity.create;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class CreateUserFreeCoinzActivity_$IntentBuilder_ extends ActivityIntentBuilder<CreateUserFreeCoinzActivity_$IntentBuilder_>
{

    private Fragment fragmentSupport_;

    public CreateUserFreeCoinzActivity_$IntentBuilder_(Context context)
    {
        super(context, CreateUserFreeCoinzActivity_.class);
    }

    /**
     * When fragmentSupport_ is set, the request goes through the fragment so that its
     * onActivityResult gets the result. Otherwise the builder's default is used.
     */
    public void startForResult(int i)
    {
        if (fragmentSupport_ != null)
        {
            fragmentSupport_.startActivityForResult(intent, i);
            return;
        } else
        {
            super.startForResult(i);
            return;
        }
    }

    /**
     * The key strings here must match those read in injectExtras_, or the activity never sees the
     * value.
     */
    public CreateUserFreeCoinzActivity_$IntentBuilder_ username(String s)
    {
        return super.extra("username", s);
    }

    public CreateUserFreeCoinzActivity_$IntentBuilder_ facebookLogin(boolean flag)
    {
        return super.extra("facebookLogin", flag);
    }

    public CreateUserFreeCoinzActivity_$IntentBuilder_ email(String s)
    {
        return super.extra("email", s);
    }

    public CreateUserFreeCoinzActivity_$IntentBuilder_ accessToken(String s)
    {
        return super.extra("accessToken", s);
    }
}
