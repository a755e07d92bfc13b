/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.Session (sign-in; not rebuilt here).
 * There is no login screen: opening a session, or asking it for more permissions, signs in the one
 * stand-in Facebook account at once. The session is then open with an access token and every
 * permission asked for, and its status callbacks are called on the main thread, as the SDK calls
 * them once its login screen returns. Request.java holds the account's profile.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Session {

    /** The Facebook user id of the stand-in account, its "me" in Request. */
    static final String USER_ID = "100000000000001";

    /** The Facebook user id of the stand-in account's one friend. */
    public static final String FRIEND_ID = "100000000000002";

    /**
     * The access token of the stand-in account, the same at every sign-in. The game server stand-in
     * takes a Facebook access token for the user's Facebook id, so the token is that id.
     */
    static final String ACCESS_TOKEN = USER_ID;

    private static Session activeSession;

    /** The callbacks of the live UiLifecycleHelpers: they hear every change of the active session. */
    static final Set<StatusCallback> activeSessionCallbacks = new LinkedHashSet<StatusCallback>();

    private final Set<StatusCallback> callbacks = new LinkedHashSet<StatusCallback>();
    private final List<String> permissions = new ArrayList<String>();
    private SessionState state = SessionState.CREATED;

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public List<String> getPermissions() {
        return new ArrayList<String>(permissions);
    }

    public String getAccessToken() {
        return isOpened() ? ACCESS_TOKEN : null;
    }

    public void openForRead(OpenRequest request) {
        open(request.permissions, request.callback);
    }

    public void openForPublish(OpenRequest request) {
        open(request.permissions, request.callback);
    }

    public void requestNewReadPermissions(NewPermissionsRequest request) {
        requestNewPermissions(request);
    }

    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        requestNewPermissions(request);
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public void closeAndClearTokenInformation() {
        permissions.clear();
        changeState(SessionState.CLOSED);
    }

    private void requestNewPermissions(AuthorizationRequest request) {
        if (!isOpened()) {
            throw new UnsupportedOperationException("New permissions need an open session");
        }
        open(request.permissions, request.callback);
    }

    private void open(List<String> requested, StatusCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
        if (requested != null) {
            for (String permission : requested) {
                if (!permissions.contains(permission)) {
                    permissions.add(permission);
                }
            }
        }
        changeState(SessionState.OPENED);
    }

    private void changeState(final SessionState newState) {
        state = newState;
        final Set<StatusCallback> listeners = new LinkedHashSet<StatusCallback>(callbacks);
        if (this == activeSession) {
            listeners.addAll(activeSessionCallbacks);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (StatusCallback listener : listeners) {
                    listener.call(Session.this, newState, null);
                }
            }
        });
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    static class AuthorizationRequest {
        StatusCallback callback;
        List<String> permissions;

        public void setCallback(StatusCallback callback) {
            this.callback = callback;
        }

        public void setDefaultAudience(SessionDefaultAudience defaultAudience) {
        }
    }

    public static class OpenRequest extends AuthorizationRequest {
        public OpenRequest(Activity activity) {
        }

        public void setPermissions(List<String> permissions) {
            this.permissions = permissions;
        }
    }

    public static class NewPermissionsRequest extends AuthorizationRequest {
        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }
}
