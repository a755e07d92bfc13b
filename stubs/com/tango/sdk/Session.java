/*
 * Stand-in for the Tango SDK's com.tango.sdk.Session (sign-in and social; not rebuilt here). It
 * acts as if the Tango app were installed with SDK support. authenticate signs in the one stand-in
 * Tango account at once, resetAuthentication signs it out. Every call answers its Callback on the
 * main thread with a success and the JSON result its callers read: the account id, the access
 * token (the account id again), a profile list holding the stand-in user, a friend list of two (one
 * who has the game, one who hasn't) with no recent conversations, no inviting profiles, and no
 * blocked invite recipients. It sends no events and handles no URL.
 */
package com.tango.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Session {
    private static final String ACCOUNT_ID = "stand-in-tango-account";
    /** The game server stand-in takes a Tango access token for the account's id, so it is that id. */
    private static final String ACCESS_TOKEN = ACCOUNT_ID;
    private static final String NO_FRIENDS = "{\"friends\":[],\"recentConvoIds\":[]}";
    /** The Tango account id of the stand-in account's friend who has the game. */
    public static final String FRIEND_ID = "stand-in-tango-friend";
    private static final String FRIENDS = "{\"friends\":[{\"accountId\":\"" + FRIEND_ID + "\",\"displayName\":\"Tango Friend\","
            + "\"gotGame\":true},{\"accountId\":\"stand-in-tango-contact\",\"displayName\":\"Tango Contact\"}],\"recentConvoIds\":[]}";

    private boolean initialized;
    private boolean authenticated;

    Session() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean init(Context context) {
        initialized = true;
        return true;
    }

    public boolean start(EventHandler eventHandler) {
        return true;
    }

    public boolean tangoIsInstalled() {
        return true;
    }

    public boolean tangoHasSdkSupport() {
        return true;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void resetAuthentication() {
        authenticated = false;
    }

    public HandleUrlResult handleUrl(String url) {
        return new HandleUrlResult();
    }

    public void authenticate(Activity activity, Callback callback) {
        authenticated = true;
        answer(callback, "{\"AccountId\":\"" + ACCOUNT_ID + "\"}");
    }

    public void getAccessToken(Activity activity, Callback callback) {
        answer(callback, "{\"Token\":\"" + ACCESS_TOKEN + "\"}");
    }

    public void getMyProfile(Activity activity, Callback callback) {
        answer(callback, "{\"friends\":[{\"accountId\":\"" + ACCOUNT_ID + "\",\"displayName\":\"Tango User\"}]}");
    }

    public void getCachedFriends(Activity activity, Callback callback) {
        answer(callback, FRIENDS);
    }

    public void getInvitingProfiles(Activity activity, String profileId, Callback callback) {
        answer(callback, NO_FRIENDS);
    }

    public void sendInvite(Activity activity, List<String> recipients, String message, Callback callback) {
        answer(callback, "{\"blockedRecipients\":[]}");
    }

    private static void answer(final Callback callback, final String result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.process(new Response() {
                    @Override
                    public Integer getErrorCode() {
                        return ErrorCode.TANGO_SDK_SUCCESS.ordinal();
                    }

                    @Override
                    public String getErrorText() {
                        return null;
                    }

                    @Override
                    public JSONObject getResult() {
                        try {
                            return new JSONObject(result);
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        });
    }
}
