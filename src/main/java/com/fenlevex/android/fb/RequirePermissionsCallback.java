package com.fenlevex.android.fb;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.List;

/**
 * Waits for a session opened, or given new permissions, on the helper's request: completes the
 * closure once the session is open with every permission asked for, and fails it when the session
 * closes or opens without some of them (the user declined). Then it stops listening.
 */
class RequirePermissionsCallback implements Session.StatusCallback {
    private final FacebookClosure<Void> closure;
    private final List<String> permissions;
    private final FacebookHelper helper;

    RequirePermissionsCallback(FacebookClosure<Void> closure, List<String> permissions, FacebookHelper helper) {
        this.closure = closure;
        this.permissions = permissions;
        this.helper = helper;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (!state.isOpened() && !state.isClosed()) {
            return;
        }
        helper.removeStatusCallback(this);
        if (FacebookHelper.hasPermissions(permissions, session)) {
            closure.onSuccess(null);
        } else {
            closure.onFailure(state, exception, null);
        }
    }
}
