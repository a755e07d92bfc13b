package com.fenlevex.android.activity.create;

import com.fenlevex.android.activity.dialog.StandardDialogHandler$DialogListener;

/**
 * Listener for the spam dialog shown on partner and affiliate builds.
 */
class CreateUserEnterEmailActivity$2
    implements StandardDialogHandler$DialogListener
{

    final CreateUserEnterEmailActivity activity;

    CreateUserEnterEmailActivity$2(CreateUserEnterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onNo() {
        activity.standardDialog.hide();
    }

    @Override
    public void onYes() {
        // Same launch as the direct path, with request code 184, so handleOnActivityResult passes
        // the result on.
        CreateUserSetupUserActivity_.intent(activity).email(activity.getEmail()).accessToken(activity.accessToken).startForResult(184);
    }
}
