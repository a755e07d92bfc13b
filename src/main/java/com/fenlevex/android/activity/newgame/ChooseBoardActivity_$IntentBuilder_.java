package com.fenlevex.android.activity.newgame;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fenlevex.android.domain.model.invitation.PendingInvitation;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class ChooseBoardActivity_$IntentBuilder_
    extends ActivityIntentBuilder<ChooseBoardActivity_$IntentBuilder_>
{

    private Fragment fragmentSupport_;

    public ChooseBoardActivity_$IntentBuilder_(Context context) {
        super(context, ChooseBoardActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // If a support fragment is set, the result goes to that fragment's onActivityResult rather
        // than to the context.
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            super.startForResult(requestCode);
        }
    }

    public ChooseBoardActivity_$IntentBuilder_ invitation(PendingInvitation invitation) {
        // The key must stay "invitation" to match what injectExtras_ reads on the activity side.
        return super.extra("invitation", invitation);
    }

}
