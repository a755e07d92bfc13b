/*
 * Connects the app's SocialNetwork calls to the Tango SDK session, which is always fetched from
 * the static SessionFactory. The constructor initializes and starts that session. Lifecycle hooks
 * then pass the launch intent and any new intents to handleUrl, and restart the session after a
 * store redirect. Public calls such as login, fetchProfile, fetchCachedFriends and sendInvites
 * first check availability or login. They then hand the SDK a callback that ends in the caller's
 * SocialClosure. Some flows also involve the app server: associateAccount logs in and then
 * registers the token, and inviteFromProfiles narrows recipients by recent conversations before
 * inviting them and recording the invites.
 */
package com.fenlevex.android.tango;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.ActivityHook;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.social.SocialClosure;
import com.fenlevex.android.social.SocialError;
import com.fenlevex.android.social.SocialNetwork;
import com.fenlevex.android.social.dto.Friend;
import com.fenlevex.android.social.dto.Friends;
import com.fenlevex.android.social.dto.Login;
import com.fenlevex.android.social.dto.Profile;
import com.fenlevex.android.tango.dto.InviteResponse;
import com.fenlevex.android.tango.dto.TangoAuthentication;
import com.fenlevex.android.tango.dto.TangoFriends;
import com.fenlevex.android.tango.dto.TangoProfiles;
import com.tango.sdk.Event;
import com.tango.sdk.EventCode;
import com.tango.sdk.EventHandler;
import com.tango.sdk.HandleUrlResult;
import com.tango.sdk.Session;
import com.tango.sdk.SessionFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bean tied to one FenlevexActivity. It registers itself as that activity's hook so lifecycle
 * calls and new intents reach the Tango session.
 */
@EBean
public class TangoHelper extends SocialNetwork implements ActivityHook {

    /**
     * App-wide object whose variant flag gates all Tango setup in the constructor and is the first
     * term of isTangoAvailable, so outside that variant every availability and login check is
     * false.
     */
    private final Fenlevex fenlevex = Fenlevex_.getInstance();

    @Bean
    ServerConnection serverConnection;

    @Pref
    UserPref_ userPref;

    @Bean
    UserDatabase userDatabase;

    /**
     * Set only by the constructor, and only in the Tango variant. SDK calls that take an activity,
     * and the store redirect, use it as the host.
     */
    FenlevexActivity activity;
    /**
     * Written by the login callback from the AccountId field of the authentication JSON and
     * cleared by logout. getAccountId hands it out only while the SDK session reports
     * authenticated.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    String accountId;
    /**
     * Set by redirectToInstall and cleared by the next onResume, so only the first resume after
     * the store redirect retries initSession.
     */
    private boolean awaitingMarketReturn;

    /**
     * The context must be a FenlevexActivity, because it is cast and hooked below. Injected
     * fields are still null here, because TangoHelper_ injects them only after this constructor
     * returns.
     */
    public TangoHelper(Context context) {
        // Outside the Tango variant nothing happens here, so activity stays null and no hook is
        // registered.
        if (fenlevex.isTangoVariant()) {
            // Init is skipped when the session already reports initialized. A failed init is only
            // logged, and initSession then starts nothing because it checks isInitialized itself.
            if (!getSession().isInitialized()) {
                boolean initOk = getSession().init(context.getApplicationContext());
                if (!initOk) {
                    Log.e("com.tango.sdk.TangoSDKInitializer", "Session.init() failed");
                }
            }
            initSession(context.getApplicationContext());
            activity = (FenlevexActivity) context;
            activity.addHook(this);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
        if (awaitingMarketReturn) {
            awaitingMarketReturn = false;
            // This does not call init again; it only starts the session if it already reports
            // initialized.
            initSession(activity);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intents delivered to the running activity go through the same URL handling as the launch
        // intent in onCreate.
        handleIntent(activity, intent);
    }

    public String getAccountId() {
        // The check reads the SDK's authentication state, while accountId belongs to this instance
        // and is set only by login.
        if (!isLoggedIn()) {
            throw new IllegalStateException("Not logged in");
        }
        return accountId;
    }

    private void handleIntent(Activity activity, Intent intent) {
        // Intents with no data string are ignored. Otherwise the string goes to the SDK, and each
        // result type is only logged, never acted on.
        if (!TextUtils.isEmpty(intent.getDataString())) {
            HandleUrlResult handleUrlResult = SessionFactory.getSession().handleUrl(intent.getDataString());

            switch (handleUrlResult.getHandleUrlResultType()) {
                case HANDLE_URL_RESULT_USER_URL:
                    break;
                case HANDLE_URL_RESULT_SHARED_DATA_RECEIVED:
                    logMessage("User parameters received", handleUrlResult.getUserParameters().toString());
                    break;
                case HANDLE_URL_RESULT_NOT_ACTION_NEEDED:
                    break;
                case HANDLE_URL_RESULT_GIFT_MESSAGE_RECEIVED:
                    // Gift parameters are joined as key : value pairs, each followed by a space,
                    // so {from=a} gives "from : a ". The order follows the map's iteration.
                    String giftValue = "";
                    for (Map.Entry<String, String> val : handleUrlResult.getSdkParameters().entrySet()) {
                        String key = val.getKey();
                        String value = val.getValue();
                        giftValue += key + " : " + value + " ";
                    }
                    logMessage("Gift from friend", giftValue);
                    break;
                case HANDLE_URL_RESULT_ERROR:
                // HANDLE_URL_RESULT_ERROR and any unlisted result type share this log line.
                default:
                    logMessage("Error", "Intent not handled by SDK");
                    break;
            }
        }

    }

    /**
     * Joins the two parts with -:- under the TangoHelper debug tag.
     */
    private void logMessage(String s, String s2) {
        Log.d("TangoHelper", s + "-:-" + s2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    /**
     * Static so it can run before an instance has an activity. Start is attempted only once the
     * session reports initialized.
     */
    public static void initSession(Context context) {
        // The handler passed to start takes no action for any event code.
        if (getSession().isInitialized()) {
            boolean startStatusOk = getSession().start(new EventHandler() {
                @Override
                public void handleEvent(Event event) {
                    // contact changes are ignored
                    if (event.getEventCode() == EventCode.TANGO_SDK_EVENT_CONTACTS_CHANGED.getValue()) {
                    }
                }
            });

            // A failed start is only logged; no caller is told.
            if (!startStatusOk) {
                Log.e("TANGO", "Cannot start the session");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launch intent is processed once here; later intents arrive through onNewIntent.
        Intent startingIntent = activity.getIntent();
        handleIntent(activity, startingIntent);
    }


    public boolean isTangoAvailable() {
        // Needs the Tango build variant, the Tango app installed and that app reporting SDK
        // support. If any term is false, isLoggedIn and therefore ensureLoggedIn fail as well.
        return fenlevex.isTangoVariant() && getSession().tangoIsInstalled() && getSession().tangoHasSdkSupport();
    }

    public boolean isLoggedIn() {
        return isTangoAvailable() && getSession().isAuthenticated();
    }

    public void redirectToInstall() {
        if (!isTangoAvailable()) {
            Intent selectAppIntent = new Intent(Intent.ACTION_VIEW);
            selectAppIntent.setData(Uri.parse("market://details?id=com.sgiggle.production"));
            activity.startActivity(selectAppIntent);
            awaitingMarketReturn = true;
        }
    }

    public void fetchCachedFriends(SocialClosure<Friends> closure) {
        // Closures pass through orEmpty before any path calls them, and ensureLoggedIn reports
        // through that same closure, so each public call answers through its closure rather than
        // by return value.
        closure = orEmpty(closure);
        if (!ensureLoggedIn(closure)) {
            return;
        }
        // The raw Class cast lets a TangoFriends type token feed a callback whose closure is typed
        // for Friends, which is why the unchecked warning is suppressed.
        @SuppressWarnings({"unchecked", "ConstantConditions"})
        TangoDataCallback
                <TangoFriends> getFriendsCallback =
                new TangoDataCallback<>((Class) TangoFriends.class, closure);

        getSession().getCachedFriends(activity, getFriendsCallback);
    }

    public void login(SocialClosure<Login> closure) {
        final SocialClosure finalClosure = orEmpty(closure);
        // Login checks only availability, not authentication, because its job is to authenticate.
        if (!isTangoAvailable()) {
            finalClosure.onError(SocialError.NOT_SUPPORTED, "Tango app not available");
        }
        else {
            getSession().authenticate(activity, new TangoJsonCallback<Login>(finalClosure) {
                @Override
                protected void handleJson(JSONObject jsonObject) throws JSONException {
                    // The id is stored in the field first because the nested token callback reads
                    // it from there. The token request starts only after authentication succeeds,
                    // and the Login passed on pairs this id with the Token field of the second
                    // response.
                    accountId = jsonObject.getString("AccountId");
                    TangoHelper.getSession().getAccessToken(activity, new TangoJsonCallback<Login>(finalClosure) {
                        @Override
                        protected void handleJson(JSONObject jsonObject) throws JSONException {
                            finalClosure.onSuccess(new TangoAuthentication(accountId, jsonObject.getString("Token")));
                        }
                    });
                }
            });
        }
    }

    public void sendInvites(List<String> deeds, String message, SocialClosure<Void> closure) {
        closure = orEmpty(closure);
        if (!ensureLoggedIn(closure)) {
            return;
        }
        // deeds is handed to the SDK unchanged as the recipient list.
        getSession().sendInvite(activity, deeds, message, new TangoVoidCallback(closure));
    }

    /**
     * Reports NOT_LOGGED_IN with the localized err_not_in_tango text and returns false so the
     * caller can stop. When logged in it leaves the closure untouched.
     */
    private boolean ensureLoggedIn(SocialClosure<?> closure) {
        boolean loggedIn = isLoggedIn();
        if (!loggedIn) {
            closure.onError(SocialError.NOT_LOGGED_IN, activity.getString(R.string.err_not_in_tango));
        }
        return loggedIn;
    }

    /**
     * Fetches the profiles that invite for profileId and keeps at most 10 that also appear in the
     * cached recent conversations. It then invites them and records the non-blocked recipients on
     * the server. Every failure along the chain is forwarded unchanged to the caller's closure.
     */
    public void inviteFromProfiles(final String profileId, SocialClosure<Void> closure) {
        closure = orEmpty(closure);
        if (!ensureLoggedIn(closure)) {
            return;
        }
        final SocialClosure finalClosure = closure;
        getSession().getInvitingProfiles(activity, profileId, new TangoDataCallback<>(TangoFriends.class, new SocialClosure<TangoFriends>() {
            @Override
            public void onSuccess(TangoFriends result) {
                onFriendsLoaded(result);
            }

            void onFriendsLoaded(TangoFriends result) {
                collectRecentFriendIds(result, 10, new SocialClosure<Set<String>>() {
                    @Override
                    public void onSuccess(Set<String> result) {
                        inviteRecipients(result);
                    }

                    public void inviteRecipients(final Set<String> result) {
                        // When there are no recent conversation partners, nothing is sent and the
                        // caller still gets success.
                        if (result.isEmpty()) {
                            finalClosure.onSuccess(null);
                        }
                        else {
                            // profileId is passed in sendInvite's message position.
                            getSession().sendInvite(activity, new ArrayList<>(result), profileId, new TangoJsonCallback<Void>(finalClosure) {
                                @Override
                                protected void handleJson(JSONObject jsonObject) {
                                    InviteResponse inviteResponse = fromJson(jsonObject, InviteResponse.class);
                                    // Recipients the SDK reports as blocked are removed before the
                                    // server call: sending to {a,b,c} with blocked [b] records
                                    // invites for a and c. Success is reported right after
                                    // createInvites is called.
                                    result.removeAll(inviteResponse.blockedRecipients);
                                    serverConnection.createInvites(null, null, new ArrayList<>(result), PendingInvitation.Origin.TANGO, false, null, null);
                                    finalClosure.onSuccess(null);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(SocialError error, String message) {
                        finalClosure.onError(error, message);
                    }
                });
            }

            @Override
            public void onError(SocialError error, String message) {
                finalClosure.onError(error, message);
            }
        }));
    }

    /**
     * Gathers the given friends' ids, then reads the cached friend list and keeps ids that also
     * appear among its recent conversation ids, in that order, stopping at limit. With friends
     * {a,b,c}, recent [c,x,a,b] and limit 2, c is kept, x is skipped, and a reaches the limit,
     * giving {c,a}. A repeated recent id does not grow the set.
     */
    private void collectRecentFriendIds(TangoFriends tangoFriends, final int limit, SocialClosure<Set<String>> closure) {
        Set<String> tangoIds = new HashSet<>();
        for (Friend friend : tangoFriends.getTangoFriends()) {
            tangoIds.add(friend.getId());
        }

        final Set<String> closureTangoIds = tangoIds;
        final SocialClosure<Set<String>> callbackClosure = closure;
        getSession().getCachedFriends(activity, new TangoJsonCallback<Set<String>>(closure) {
            @Override
            protected void handleJson(JSONObject jsonObject) {
                TangoFriends friends = fromJson(jsonObject, TangoFriends.class);
                Set<String> usersWithConversations = new HashSet<>();
                for (String recentConvoId : friends.getRecentConvoIds()) {
                    if (closureTangoIds.contains(recentConvoId)) {
                        usersWithConversations.add(recentConvoId);
                        if (usersWithConversations.size() >= limit) {
                            break;
                        }
                    }
                }

                callbackClosure.onSuccess(usersWithConversations);
            }
        });
    }

    /**
     * Ends the Tango sign-in on this device, after the server has dropped the association: the
     * next login authenticates again.
     */
    public void logout() {
        // The field is cleared before the SDK reset so no old id remains in this helper.
        accountId = null;
        getSession().resetAuthentication();
    }

    /**
     * Every SDK access goes through SessionFactory; the helper keeps no Session reference of its
     * own.
     */
    private static Session getSession() {
        return SessionFactory.getSession();
    }

    /**
     * Logs in through login, then sends the resulting authentication token to the server. A login
     * error is passed on unchanged, while any server failure becomes SERVER_ERROR with a fixed
     * message, dropping the server's code and text.
     */
    public void associateAccount(SocialClosure<Login> closure) {
        closure = orEmpty(closure);
        final SocialClosure finalClosure = closure;
        login(new SocialClosure<Login>() {
            @Override
            public void onSuccess(Login result) {
                associateLogin(result);
            }

            public void associateLogin(final Login result) {
                serverConnection.associateWithTango(result.getAuthenticationToken(), new ResponseListener<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        finalClosure.onSuccess(result);
                    }

                    @Override
                    public void onFailed(ServerConnection.FenlevexErrorCode errorCode, String title, String message, Map errorData) {
                        finalClosure.onError(SocialError.SERVER_ERROR, "Association failed");
                    }
                });
            }

            @Override
            public void onError(SocialError error, String message) {
                finalClosure.onError(error, message);
            }
        });
    }

    public void fetchProfile(SocialClosure<Profile> closure) {
        closure = orEmpty(closure);
        if (!ensureLoggedIn(closure)) {
            return;
        }
        final SocialClosure finalClosure = closure;
        SocialClosure<TangoProfiles> profilesClosure = new SocialClosure<TangoProfiles>() {
            @Override
            public void onSuccess(TangoProfiles result) {
                onProfilesLoaded(result);
            }

            public void onProfilesLoaded(TangoProfiles result) {
                // The caller receives the first entry of the friends list parsed from the
                // my-profile response.
                finalClosure.onSuccess(result.friends.get(0));
            }

            @Override
            public void onError(SocialError error, String message) {
                finalClosure.onError(error, message);
            }
        };
        getSession().getMyProfile(activity, new TangoDataCallback<>(TangoProfiles.class, profilesClosure));
    }

    public void linkAccount(SocialClosure<Login> closure) {
        // Returns without calling the closure when the user already has a linked social account or
        // the stored login type is tango.
        if (userDatabase.getUser().isSocialAccountLinked() || "tango".equals(userPref.loginType().getOr(null))) {
            return;
        }
        closure = orEmpty(closure);
        final SocialClosure finalClosure = closure;
        // If the server returns a Tango id, the account already counts as associated, so that
        // success is reported as ALREADY_ASSOCIATED. A failed lookup is taken to mean no
        // association and starts associateAccount.
        serverConnection.getTangoId(new ResponseListener<String>() {
            @Override
            public void onSuccess(String tangoId) {
                finalClosure.onError(SocialError.ALREADY_ASSOCIATED, "");
            }

            @Override
            public void onFailed(ServerConnection.FenlevexErrorCode errorCode, String title, String message, Map errorData) {
                associateAccount(finalClosure);
            }
        });
    }

}
