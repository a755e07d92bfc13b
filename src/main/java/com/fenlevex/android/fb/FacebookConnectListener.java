package com.fenlevex.android.fb;

import com.facebook.FacebookRequestError;
import com.facebook.SessionState;

/**
 * A Facebook login step told as connected or failed. The e-mail case is for a Facebook account
 * whose e-mail address already belongs to another account; the login step itself does not know
 * of addresses, so it reports connected or failed only.
 */
public abstract class FacebookConnectListener implements FacebookClosure<Void> {

    public abstract void onConnected();

    public abstract void onConnectFailed();

    public abstract void onConnectFailedEmailExists(String email);

    @Override
    public void onSuccess(Void value) {
        onConnected();
    }

    @Override
    public void onFailure(SessionState state, Exception exception, FacebookRequestError error) {
        onConnectFailed();
    }
}
