package com.fenlevex.android.activity.create.usernameonly;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds the intent for CreateUserConnectFacebookActivity_. Its extra keys must match the ones
 * injectExtras_ reads.
 */
public class CreateUserConnectFacebookActivity_$IntentBuilder_ extends ActivityIntentBuilder<CreateUserConnectFacebookActivity_$IntentBuilder_>
{

    private Fragment fragmentSupport_;

    public CreateUserConnectFacebookActivity_$IntentBuilder_(Context context)
    {
        super(context, CreateUserConnectFacebookActivity_.class);
    }

    @Override
    public void startForResult(int requestCode)
    {
        // With a support fragment set, the result is delivered to that fragment instead of the
        // starting activity.
        if (fragmentSupport_ != null)
        {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else
        {
            super.startForResult(requestCode);
        }
    }

    public CreateUserConnectFacebookActivity_$IntentBuilder_ username(String value)
    {
        return (CreateUserConnectFacebookActivity_$IntentBuilder_)super.extra("username", value);
    }

    public CreateUserConnectFacebookActivity_$IntentBuilder_ associateOnly(boolean value)
    {
        return (CreateUserConnectFacebookActivity_$IntentBuilder_)super.extra("associateOnly", value);
    }
}
