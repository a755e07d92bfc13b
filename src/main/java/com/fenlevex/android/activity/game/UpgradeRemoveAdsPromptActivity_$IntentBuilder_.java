package com.fenlevex.android.activity.game;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Builds the Intent that launches UpgradeRemoveAdsPromptActivity_.
 */
public class UpgradeRemoveAdsPromptActivity_$IntentBuilder_
    extends ActivityIntentBuilder<UpgradeRemoveAdsPromptActivity_$IntentBuilder_>
{

    private Fragment fragmentSupport_;

    public UpgradeRemoveAdsPromptActivity_$IntentBuilder_(Context context) {
        super(context, UpgradeRemoveAdsPromptActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // With a support Fragment set, the fragment starts the activity and receives the result.
        // Otherwise the builder's context does.
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

}
