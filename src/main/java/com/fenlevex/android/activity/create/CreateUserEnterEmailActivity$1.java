package com.fenlevex.android.activity.create;

import com.fenlevex.android.domain.model.user.EmailExistsResponse;
import com.fenlevex.android.server.ServerConnection$FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.Map;

/**
 * Handles the email check. Success leads to the existing-account dialog, FILE_NOT_FOUND leads
 * toward creating a new user, and anything else is an error.
 */
class CreateUserEnterEmailActivity$1
    implements ResponseListener<EmailExistsResponse>
{


    final CreateUserEnterEmailActivity activity;

    CreateUserEnterEmailActivity$1(CreateUserEnterEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(ServerConnection$FenlevexErrorCode fenlevexErrorCode, String errorTitle, String errorBody, Map<String, Object> info) {
if (fenlevexErrorCode == ServerConnection$FenlevexErrorCode.FILE_NOT_FOUND)
{
    activity.standardDialog.hideSpinner();
    // Partner and affiliate builds show the spam dialog first. Its Yes leads to the same setup
    // screen with code 184.
    if (activity.app.isPartnerBuild() || activity.app.isAffiliateBuild())
    {
        activity.showSpamDialog();
    } else
    {
        CreateUserSetupUserActivity_.intent(activity).email(activity.getEmail()).accessToken(activity.accessToken).startForResult(184);
    }
} else
{
    // Other errors show a fixed message, not the server's errorTitle or errorBody.
    activity.onHandleError(activity.getString(2131230925));
    activity.standardDialog.hideSpinner();
}
    }

    @Override
    public void onSuccess(EmailExistsResponse response) {
        activity.standardDialog.hideSpinner();
        activity.showAskUserWhichAccountToUseDialog();
    }
}
