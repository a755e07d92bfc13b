package com.fenlevex.android;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * The app's stored settings, one SharedPreferences file named "UserPref"; each key is the name of
 * its method. UserPref_ gives typed access to them.
 */
@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface UserPref {

    // Login
    long userId();
    long guestUserId();
    String username();
    String email();
    String password();
    String passwordHash();
    boolean generatedPassword();
    /**
     * "facebook", "email", "username", "tango" or "guest".
     */
    String loginType();
    String facebookToken();
    boolean facebookAssociated();
    boolean tangoLoginDisabled();
    boolean loggedIn();
    boolean loggedOut();
    String loginState();
    String sessionToken();
    String lastLogin();
    String tangoToken();
    String pushToken();
    String userDetails();
    String userSettings();
    boolean guestPref();
    boolean guestStartFlag();
    boolean skipFacebookPref();

    // Server
    /**
     * Root URL of the game API; empty means the one built from the host (Fenlevex.getApiUrl).
     */
    String serverUrl();
    long serverConfigVersion();
    String clientStates();

    // Push and notifications
    boolean pushEnabled();
    @DefaultBoolean(true)
    boolean notificationsEnabled();
    boolean notificationSound();
    boolean notificationVibrate();
    boolean notificationLight();

    // Games
    boolean firstStart();
    long guestGameId();
    int guestMatchCount();
    long rematchedGameId();
    long rateAppLastTime();
    int ffCost();
    int xtCost();

    @DefaultBoolean(true)
    boolean analyticsEnabled();
}
