package com.fenlevex.android.activity.create;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class CreateUserFacebookOrEmailActivity_$IntentBuilder_ extends ActivityIntentBuilder<CreateUserFacebookOrEmailActivity_$IntentBuilder_> {
    private Fragment fragmentSupport_;

    public CreateUserFacebookOrEmailActivity_$IntentBuilder_(Context context) {
        super(context, CreateUserFacebookOrEmailActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // When a support fragment is set, it starts the activity, so the result comes back to that
        // fragment rather than to the context.
        if (this.fragmentSupport_ != null) {
            this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }

    }
}
