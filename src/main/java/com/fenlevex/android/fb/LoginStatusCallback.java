package com.fenlevex.android.fb;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Waits for a reopened session: completes the closure once it opens, or fails it once it closes,
 * then stops listening.
 */
class LoginStatusCallback implements Session.StatusCallback {
    private final FacebookClosure<Void> closure;
    private final FacebookHelper helper;

    LoginStatusCallback(FacebookClosure<Void> closure, FacebookHelper helper) {
        this.closure = closure;
        this.helper = helper;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            helper.removeStatusCallback(this);
            closure.onSuccess(null);
        } else if (state.isClosed()) {
            helper.removeStatusCallback(this);
            closure.onFailure(state, exception, null);
        }
    }
}
