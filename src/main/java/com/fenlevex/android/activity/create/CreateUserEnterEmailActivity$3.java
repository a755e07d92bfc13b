package com.fenlevex.android.activity.create;

import android.widget.EditText;

import com.fenlevex.android.activity.dialog.StandardDialogHandler$DialogListener;

/**
 * Listener for the existing-account dialog. Yes goes on to password verification.
 */
class CreateUserEnterEmailActivity$3
    implements StandardDialogHandler$DialogListener
{

    final CreateUserEnterEmailActivity activity;

    CreateUserEnterEmailActivity$3(CreateUserEnterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onNo() {
        // No clears the field and sets a hint so another address can be entered. The screen stays
        // open.
        EditText emailAddress= (EditText)activity.findViewById(2131296428);
        emailAddress.setText("");
        emailAddress.setHint(activity.getString(2131230975));
    }

    @Override
    public void onYes() {
        activity.showVerifyPassword();
    }
}
