package com.fenlevex.android.activity.newgame;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class NewGameActivity_$IntentBuilder_ extends ActivityIntentBuilder<NewGameActivity_$IntentBuilder_>
{

    private Fragment fragmentSupport_;

    public NewGameActivity_$IntentBuilder_(Context context)
    {
        // Targets NewGameActivity_, so the subclass that does the injection is the one started.
        super(context, com.fenlevex.android.activity.newgame.NewGameActivity_.class);
    }

    public void startForResult(int i)
    {
        // When a support fragment is set, the result returns to that fragment's onActivityResult
        // instead of the starting context.
        if(fragmentSupport_ != null)
            fragmentSupport_.startActivityForResult(intent, i);
        else
            super.startForResult(i);
    }
}
