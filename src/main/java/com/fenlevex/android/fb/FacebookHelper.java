/*
 * Wraps Facebook SDK sessions for one activity and builds four actions on them: the friends list,
 * the feed dialog, the invite dialog and the "me" request, each reporting through a
 * FacebookClosure. The friends, feed and "me" actions first pass through requestPermissions, which
 * succeeds at once, asks an open session for more permissions, replaces a closed session, or opens
 * the current one. Session state changes reach onSessionStateChanged through sessionCallback,
 * which ties an opened session to the logged-in server user once per opening. Lifecycle calls
 * reach the UiLifecycleHelper only once it exists, and onDestroy detaches the tracked status
 * callbacks.
 */
package com.fenlevex.android.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.ActivityHook;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.analytics.FacebookResult;
import com.fenlevex.android.analytics.FenlevexAnalytics;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.server.ServerConnection;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Bound to one FenlevexActivity through its hooks. Forwards lifecycle calls to UiLifecycleHelper
 * once it exists, and tracks status callbacks so onDestroy can detach them.
 */
@EBean
public class FacebookHelper implements ActivityHook {
    /**
     * Read only when the feed dialog's picture parameter is built.
     */
    @App Fenlevex app;
    @Bean FenlevexAnalytics analytics;
    @Bean UserDatabase userDatabase;
    @Bean ServerConnection serverConnection;

    /**
     * Stays null until the first permission request, or until onCreate runs with restoreLifecycle
     * set. onDestroy sets it back to null, and every lifecycle forward is skipped while it is
     * null.
     */
    private UiLifecycleHelper lifecycleHelper;
    /**
     * Makes the opened-session work in onSessionStateChanged run once per opening. It is set on
     * the first opened state and cleared on the next closed one.
     */
    private boolean sessionHandled;

    /**
     * When true, onCreate builds the lifecycle helper early so it receives the saved instance
     * state. Otherwise the helper is created lazily in requestPermissions.
     */
    protected boolean restoreLifecycle = false;

    /**
     * The context must be a FenlevexActivity. Any other context, such as the application context,
     * throws ClassCastException here.
     */
    public FacebookHelper(Context context) {
        // Stores the context in the activity field, which is declared at the end of the class.
        this.activity =((FenlevexActivity) context);
    }

    /**
     * Runs once injection is done and registers this object with the activity as an ActivityHook.
     */
    @AfterInject void registerHook() {
        activity.addHook(this);
    }

    /**
     * Returns true only if the session is open and holds every requested permission. For example,
     * granted {public_profile, email} with [email] requested gives true, while [user_friends]
     * gives false. An empty request on an open session gives true.
     */
    static boolean hasPermissions(Collection<String> permissions, Session session) {
        if (!session.isOpened())
            return false;
        Set<String> currentPermissions = Utils.toSet(session.getPermissions());
        return currentPermissions.containsAll(permissions);
    }

    public void loginWithEmail(FacebookClosure<Void> closure) {
        loginWithPermissionList(closure, Arrays.asList("email"));
    }

    private void loginWithPermissions(FacebookClosure<Void> closure, String... permissions) {
        loginWithPermissionList(closure, Arrays.asList(permissions));
    }

    private void loginWithPermissionList(FacebookClosure<Void> closure, List<String> permissions) {
        // isPublish is passed as false, so every request made through here asks for read
        // permissions.
        requestPermissions(closure, permissions, false);
    }

    private void requestPermissions(FacebookClosure<Void> closure, List<String> permissions, boolean isPublish) {
        // The first request creates the helper and tracks sessionCallback so that onDestroy can
        // detach it.
        if(lifecycleHelper == null) {
            lifecycleHelper = new UiLifecycleHelper(activity, sessionCallback);
            addStatusCallback(sessionCallback);
        }
        Session activeSession = Session.getActiveSession();
        // With no session yet, a new unopened one is made the active session. It then takes the
        // last branch below and is opened for read.
        if(activeSession == null)
            activeSession = createActiveSession(activity);
        // An open session that already holds every permission succeeds at once, with no UI.
        // getActiveSession is the same object as activeSession here, because any newly created
        // session was made active.
        if(activeSession.isOpened() && hasPermissions(permissions, Session.getActiveSession())) {
            closure.onSuccess(null);
        } else if(activeSession.isOpened()) {
            // An open session that lacks some permissions is asked for them. The callback is
            // tracked so onDestroy can remove it.
            RequirePermissionsCallback callback = new RequirePermissionsCallback(closure, permissions, this);
            addStatusCallback(callback);
            Session.NewPermissionsRequest request = new Session.NewPermissionsRequest(activity, permissions);
            request.setCallback(callback);
            request.setDefaultAudience(SessionDefaultAudience.EVERYONE);
            try {
                if(isPublish) {
                    activeSession.requestNewPublishPermissions(request);
                } else {
                    activeSession.requestNewReadPermissions(request);
                }
            } catch (UnsupportedOperationException e) {
                // The stack trace is printed and the closure gets onFailure with the exception.
                e.printStackTrace();
                // Only the exception is passed on; the state and the request error are null.
                closure.onFailure(null, e, null);
            }
        } else if(activeSession.isClosed()) {
            // A closed session cannot be reopened, so a fresh session replaces it as the active
            // one and is opened with the requested permissions.
            Session.StatusCallback statusCallback = new LoginStatusCallback(closure, this);
            // Reopens with a new active session and the requested permission list.
            Session.OpenRequest openRequest = new Session.OpenRequest(activity);
            openRequest.setCallback(statusCallback);
            openRequest.setPermissions(permissions);
            Session newSession = createActiveSession(activity);
            if(isPublish) {
                newSession.openForPublish(openRequest);
            } else {
                newSession.openForRead(openRequest);
            }
        } else {
            // The remaining case is a session that is neither opened nor closed, such as one just
            // created above. It is opened in place with the requested permissions.
            RequirePermissionsCallback callback = new RequirePermissionsCallback(closure, permissions, this);
            Session.OpenRequest openRequest = new Session.OpenRequest(activity);
            openRequest.setCallback(callback);
            openRequest.setPermissions(permissions);
            openRequest.setDefaultAudience(SessionDefaultAudience.EVERYONE);
            if(isPublish) {
                activeSession.openForPublish(openRequest);
            } else {
                activeSession.openForRead(openRequest);
            }
        }
    }

    /**
     * Signs out of Facebook on this device: the active session is closed and its token dropped,
     * so the next request opens a new one.
     */
    public void disconnect() {
        // With no active session this does nothing; the server-side user is left untouched.
        Session activeSession = Session.getActiveSession();
        if (activeSession != null)
            activeSession.closeAndClearTokenInformation();
    }

    private Session createActiveSession(Activity activity) {
        // The new session becomes the process-wide active one, so every later getActiveSession
        // call returns it.
        Session session = new Session(activity);
        Session.setActiveSession(session);
        return session;
    }

    /**
     * Needs the user_friends permission, then requests the friend list asynchronously with only
     * the id and name fields, sorted by name. Analytics records the opening and the result.
     */
    public void fetchFriends(final FacebookClosure<List<GraphUser>> closure) {
        analytics.trackFacebookListRequestOpened();

        final Bundle bundle = new Bundle();
        bundle.putString("fields", "id,name");
        bundle.putString("sort", "name");

        final Request.GraphUserListCallback friendsCallback = new Request.GraphUserListCallback() {
            @Override
            public void onCompleted(List<GraphUser> graphUsers, Response response) {
                // On error the closure receives only the request error; the state and the
                // exception are null.
                if (response.getError() == null) {
                    analytics.trackFacebookRequestFriendsResult(FacebookResult.SUCCESS);
                    closure.onSuccess(graphUsers);
                } else {
                    analytics.trackFacebookRequestFriendsResult(FacebookResult.FAILED);
                    closure.onFailure(null, null, response.getError());
                }
            }
        };

        loginWithPermissions(new FacebookClosure<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                executeFriendsRequest(aVoid);
            }

            public void executeFriendsRequest(Void _voidIgnore) {
                // The session is looked up when the request runs rather than captured earlier,
                // because the login step may have replaced the active session.
                Request request = Request.newMyFriendsRequest(Session.getActiveSession(), friendsCallback);
                request.setParameters(bundle);
                request.executeAsync();
            }

            @Override
            public void onFailure(SessionState state, Exception exception, FacebookRequestError error) {
                closure.onFailure(state, exception, error);
            }
        }, "user_friends");
    }

    public void postToWall(String name, Uri link, String description, FacebookClosure<Void> closure) {
        // A null recipient makes postToWallRecipient post to the user's own wall.
        postToWallRecipient(name, link, description, null, closure);
    }


    public void postToWallRecipient(String name, final Uri link, String description, String recipient, final FacebookClosure<Void> closure) {
        analytics.setCurrentScreen("PostToWall");

        final Bundle bundle = new Bundle();
        bundle.putString("name", name);
        // The link text is sent both as the caption and as the link.
        bundle.putString("caption", link.toString());
        bundle.putString("description", description);

        bundle.putString("link", link.toString());
        bundle.putString("picture", app.getAdjustAppTokenValue());

        // A null recipient means the user's own wall. Analytics records which kind of post it was,
        // and "to" is added only for a named recipient.
        final boolean toWall = recipient == null;
        analytics.trackFacebookPostDialogOpened(toWall);

        if(!toWall) {
            bundle.putString("to", recipient);
        }

        final WebDialog.OnCompleteListener completeListener = new WebDialog.OnCompleteListener() {
            @Override
            public void onComplete(Bundle values, FacebookException error) {
                FacebookResult result;
                if (error == null) {
                    // A post_id means the post was published. Without one, even though no error
                    // came back, the dialog counts as cancelled and onFailure receives a null
                    // exception.
                    final String postId = values.getString("post_id");

                    if (postId != null) {
                        analytics.trackFacebookPostShared();
                        result = FacebookResult.SUCCESS;
                        Toast.makeText(activity, getText(R.string.facebook_success), Toast.LENGTH_SHORT).show();
                        closure.onSuccess(null);
                    } else {
                        Toast.makeText(activity, getText(R.string.facebook_cancel), Toast.LENGTH_SHORT).show();
                        result = FacebookResult.CANCELLED;
                        closure.onFailure(null, error, null);
                    }
                } else if (error instanceof FacebookOperationCanceledException) {
                    Toast.makeText(activity, getText(R.string.facebook_cancel), Toast.LENGTH_SHORT).show();
                    result = FacebookResult.CANCELLED;
                    closure.onFailure(null, error, null);
                } else {
                    Toast.makeText(activity, getText(R.string.facebook_network), Toast.LENGTH_SHORT).show();
                    result = FacebookResult.FAILED;
                    closure.onFailure(null, error, null);
                }

                // Exactly one result is recorded for each dialog completion, after the closure has
                // been called.
                analytics.trackFacebookPostResult(toWall, result);
            }

            private CharSequence getText(int cat) {
                return activity.getString(cat);
            }
        };

        // No permission names are given, so the list is empty. An open session passes at once, and
        // a new or closed session is opened with no extra permissions.
        loginWithPermissions(new FacebookClosure<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                showFeedDialog(aVoid);
            }

            public void showFeedDialog(Void _ignore) {
                WebDialog.FeedDialogBuilder builder = new WebDialog.FeedDialogBuilder(activity, Session.getActiveSession(), bundle);
                builder.setOnCompleteListener(completeListener);
                WebDialog dialog = builder.build();
                dialog.show();
            }

            @Override
            public void onFailure(SessionState state, Exception exception, FacebookRequestError error) {
                closure.onFailure(state, exception, error);
            }
        });
    }

    /**
     * Unlike the other actions, this one has no login step: the invite dialog is built on whatever
     * session is active. The filter limits the recipients to friends who do not use the app.
     */
    public void sendRequest(String title, String message, final FacebookClosure<Map.Entry<String, List<String>>> closure) {
        final Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("title", title);
        bundle.putString("filters", "app_non_users");

        analytics.trackFacebookInviteRequestOpened();

        WebDialog.RequestsDialogBuilder builder = new WebDialog.RequestsDialogBuilder(activity, Session.getActiveSession(), bundle);
        builder.setOnCompleteListener(new WebDialog.OnCompleteListener() {
            @Override
            public void onComplete(Bundle values, FacebookException error) {
                // Errors split the same way as in the feed dialog, but the toasts use literal text
                // instead of string resources.
                if (error != null) {
                    if (error instanceof FacebookOperationCanceledException) {
                        Toast.makeText(activity, "Request cancelled", Toast.LENGTH_SHORT).show();
                        FacebookResult result = FacebookResult.CANCELLED;
                        closure.onFailure(null, error, null);
                    } else {
                        Toast.makeText(activity, "Network Error", Toast.LENGTH_SHORT).show();
                        FacebookResult result = FacebookResult.FAILED;
                        closure.onFailure(null, error, null);
                    }
                } else {
                    // A "request" id means the invite was sent; without one, and with no error, it
                    // counts as cancelled and every argument passed to onFailure is null.
                    final String requestId = values.getString("request");
                    if (requestId != null) {
                        Toast.makeText(activity, "Request sent", Toast.LENGTH_SHORT).show();
                        final FacebookResult result = FacebookResult.SUCCESS;
                        // Recipient ids are read from the keys to[0], to[1], and so on until the
                        // first missing index. With to[0] and to[1] present the list has two ids
                        // and the loop stops at to[2].
                        int i = 0;
                        final List<String> friendIds = new ArrayList<String>();
                        while (true) {
                            String id = values.getString("to[" + i++ + "]");
                            if (id == null)
                                break;
                            friendIds.add(id);
                        }

                        // The sender's own id comes from a "me" request, and the closure then
                        // receives the pair (sender id, recipient ids). If that request fails, the
                        // closure gets onFailure even though the invite was already sent.
                        fetchMe(new FacebookClosure<GraphUser>() {
                            @Override
                            public void onSuccess(GraphUser user) {
                                reportUser(user);
                            }

                            public void reportUser(GraphUser m) {
                                closure.onSuccess(new AbstractMap.SimpleEntry<String, List<String>>(m.getId(), friendIds));
                                analytics.trackFacebookInviteRequestResult(result, m.getId(), friendIds);
                            }

                            @Override
                            public void onFailure(SessionState state, Exception exception, FacebookRequestError error) {
                                closure.onFailure(state, exception, error);
                            }
                        });
                    } else {
                        Toast.makeText(activity, "Request cancelled", Toast.LENGTH_SHORT).show();
                        FacebookResult result = FacebookResult.CANCELLED;
                        closure.onFailure(null, null, null);
                    }
                }
            }
        });

        WebDialog dialog = builder.build();
        dialog.show();
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        // With restoreLifecycle set, the helper is built before onCreate so the saved session
        // state reaches it. Otherwise onCreate does nothing here.
        if(restoreLifecycle) {
            lifecycleHelper = new UiLifecycleHelper(activity, sessionCallback);
            addStatusCallback(sessionCallback);
            lifecycleHelper.onCreate(savedInstanceState);
        }
    }

    @Override public void onStart() { }
    @Override public void onResume() {
        // Each forward below is skipped until the helper exists.
        if(lifecycleHelper != null)
            lifecycleHelper.onResume();
    }
    @Override public void onNewIntent(Intent intent) { }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(lifecycleHelper != null)
            lifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }
    @Override public void onSaveInstanceState(Bundle outState) {
        if(lifecycleHelper != null)
            lifecycleHelper.onSaveInstanceState(outState);
    }
    @Override public void onPause() {
        if(lifecycleHelper != null)
            lifecycleHelper.onPause();
    }
    @Override public void onStop() {
        if(lifecycleHelper != null)
            lifecycleHelper.onStop();
    }

    @Override public void onDestroy() {
        // Tracked callbacks are removed from whichever session is active now, then the list is
        // cleared. With no active session, the list is kept.
        final Session activeSession = Session.getActiveSession();
        if(activeSession != null) {
            for(Session.StatusCallback callback : statusCallbacks) {
                activeSession.removeCallback(callback);
            }
            statusCallbacks.clear();
        }
        if(lifecycleHelper != null) {
            // The helper is destroyed and cleared, so a later permission request builds a new one.
            lifecycleHelper.onDestroy();
            lifecycleHelper = null;
        }
    }

    /**
     * Empty hooks for subclasses. onSessionOpened runs only for a logged-in non-guest user;
     * onSessionClosed runs on any close that follows a handled opening.
     */
    protected void onSessionOpened() { }
    protected void onSessionClosed() { }

    /**
     * Filled by addStatusCallback and emptied by removeStatusCallback or by onDestroy.
     */
    private final LinkedList<Session.StatusCallback> statusCallbacks = new LinkedList<Session.StatusCallback>();

    /**
     * Needs only an open session, then runs the "me" request asynchronously. On error only the
     * request error is passed on.
     */
    public void fetchMe(final FacebookClosure<GraphUser> closure) {
        final Request.GraphUserCallback meCallback = new Request.GraphUserCallback() {
            @Override public void onCompleted(GraphUser graphUser, Response response) {
                if(response.getError() == null)
                    closure.onSuccess(graphUser);
                else
                    closure.onFailure(null, null, response.getError());
            }
        };

        loginWithPermissions(new FacebookClosure<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                fetchMeRequest(aVoid);
            }

            public void fetchMeRequest(Void _voidIgnore) {
                Request.newMeRequest(Session.getActiveSession(), meCallback).executeAsync();
            }

            @Override public void onFailure(SessionState state, Exception exception, FacebookRequestError error) {
                closure.onFailure(state, exception, error);
            }
        });
    }

    protected void onSessionStateChanged(Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            if (!sessionHandled) {
                // The flag is set before the user check, so if the user logs in while the session
                // stays open, the association below does not run for that opening.
                sessionHandled = true;
                final User user = userDatabase.getUser();
                // Guests and logged-out users get no association, no identification and no
                // onSessionOpened call.
                if(user.isLoggedIn() && !user.isGuest()) {
                    final String facebookAccessToken = session.getAccessToken();
                    // No listener is given, so the server's reply is not observed.
                    serverConnection.associateWithFacebook(facebookAccessToken, null);
                    // The "me" result only identifies the user to analytics, and a failure is
                    // ignored.
                    fetchMe(new FacebookClosure<GraphUser>() {
                        @Override
                        public void onSuccess(GraphUser graphUser) {
                            onUserLoaded(graphUser);
                        }

                        public void onUserLoaded(GraphUser _user) {
                            analytics.identifyFacebookUser(_user);
                        }

                        @Override
                        public void onFailure(SessionState state, Exception exception, FacebookRequestError error) {
                        }
                    });
                    onSessionOpened();
                }
            }
        } else if (state.isClosed() && sessionHandled) {
            // Resets the flag so the next opening runs the association again.
            sessionHandled = false;
            onSessionClosed();
        }

        // Checked separately from the branches above. An authorization failure prompts a login in
        // the external app, but only when that app is installed.
        if (SessionState.CLOSED_LOGIN_FAILED.equals(state)) {

            if (exception instanceof FacebookAuthorizationException) {
                if (isFacebookInstalled(activity)) {
                    promptFacebookLogin(activity);
                }

            } else if (exception != null && !(exception instanceof FacebookOperationCanceledException)) {
            }
        }
    }

    public boolean isFacebookInstalled(Activity activity) {
        // The package lookup throws NameNotFoundException when the package is absent, which leaves
        // the result false.
        boolean appInstalled = false;
        try {
            activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appInstalled;
    }

    void removeStatusCallback(Session.StatusCallback callback) {
        statusCallbacks.remove(callback);
        // Expects an active session; with none, this call throws NullPointerException.
        Session.getActiveSession().removeCallback(callback);
    }

    void addStatusCallback(Session.StatusCallback callback) {
        statusCallbacks.add(callback);
    }

    protected void promptFacebookLogin(Activity activity) {
        // The long toast explains the jump, then the login activity of the package that
        // isFacebookInstalled looks for is started.
        Toast toast = Toast.makeText(activity, R.string.facebook_not_logged_in, Toast.LENGTH_LONG);
        toast.show();

        final String FACEBOOK_URL = "com.facebook.katana";
        final String FACEBOOK_LAUNCH = "com.facebook.katana.LoginActivity";

        Intent i = new Intent(Intent.CATEGORY_LAUNCHER);
        i.setClassName(FACEBOOK_URL, FACEBOOK_LAUNCH);
        // NEW_TASK lets the activity start in its own task, and CLEAR_TOP with SINGLE_TOP reuses
        // an existing instance instead of stacking a new one.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }

    /**
     * A shared closure that ignores both outcomes, for callers that do not need a result; it holds
     * no state.
     */
    public static final FacebookClosure<Void> noOpClosure = new FacebookClosure<Void>() {
        @Override public void onSuccess(Void aVoid) {
            handleResult(aVoid);
        }

        public void handleResult(Void _aVoid) {
        }

        @Override public void onFailure(SessionState state, Exception exception, FacebookRequestError error) {

        }
    };

    /**
     * One instance serves both the lifecycle helper and statusCallbacks, so onDestroy removes the
     * same object that was added.
     */
    private final Session.StatusCallback sessionCallback = new Session.StatusCallback() {
        @Override public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChanged(session, state, exception);
        }
    };

    /**
     * Set by the constructor and used as the SDK's activity in every request and dialog.
     */
    FenlevexActivity activity;
}
