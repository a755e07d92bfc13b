/*
 * Wraps the app's stored settings as small typed objects. Each accessor method builds a fresh
 * wrapper that binds the shared preferences, one key and one default, so no value is cached here
 * and every read goes back to SharedPreferences. Reads go through get or getOr; writes go through
 * put, which fills an editor and hands it to the base class's apply. Defaults are false, 0 or "",
 * except notificationsEnabled and analyticsEnabled, which default to true, as their DefaultBoolean
 * annotations in UserPref ask.
 */
package com.fenlevex.android;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.AbstractPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

/**
 * Typed access to the settings that UserPref declares, all in the SharedPreferences file
 * "UserPref". Each field answers get/getOr/put/remove/exists.
 */
public final class UserPref_
    extends SharedPreferencesHelper
{

    public UserPref_(Context context) {
        // Mode 0 is MODE_PRIVATE. The file name must stay "UserPref", so that every instance made
        // on any context reads and writes the same file.
        super(context.getSharedPreferences("UserPref", 0));
    }

    public LongPref userId() {
        // Each key string equals its method name. If a key is renamed, values already stored under
        // the old key are no longer found, and get falls back to the default.
        return longPref("userId", 0L);
    }

    public LongPref guestUserId() {
        return longPref("guestUserId", 0L);
    }

    public StringPref username() {
        return stringPref("username", "");
    }

    public StringPref email() {
        return stringPref("email", "");
    }

    public StringPref password() {
        return stringPref("password", "");
    }

    public StringPref passwordHash() {
        return stringPref("passwordHash", "");
    }

    public BooleanPref generatedPassword() {
        return booleanPref("generatedPassword", false);
    }

    public StringPref loginType() {
        return stringPref("loginType", "");
    }

    public StringPref facebookToken() {
        return stringPref("facebookToken", "");
    }

    public BooleanPref facebookAssociated() {
        return booleanPref("facebookAssociated", false);
    }

    public BooleanPref tangoLoginDisabled() {
        return booleanPref("tangoLoginDisabled", false);
    }

    public BooleanPref loggedIn() {
        return booleanPref("loggedIn", false);
    }

    public BooleanPref loggedOut() {
        return booleanPref("loggedOut", false);
    }

    public StringPref loginState() {
        return stringPref("loginState", "");
    }

    public StringPref sessionToken() {
        return stringPref("sessionToken", "");
    }

    public StringPref lastLogin() {
        return stringPref("lastLogin", "");
    }

    public StringPref tangoToken() {
        return stringPref("tangoToken", "");
    }

    public StringPref pushToken() {
        return stringPref("pushToken", "");
    }

    public StringPref userDetails() {
        return stringPref("userDetails", "");
    }

    public StringPref userSettings() {
        return stringPref("userSettings", "");
    }

    public BooleanPref guestPref() {
        return booleanPref("guestPref", false);
    }

    public BooleanPref guestStartFlag() {
        return booleanPref("guestStartFlag", false);
    }

    public BooleanPref skipFacebookPref() {
        return booleanPref("skipFacebookPref", false);
    }

    public StringPref serverUrl() {
        return stringPref("serverUrl", "");
    }

    public LongPref serverConfigVersion() {
        return longPref("serverConfigVersion", 0L);
    }

    public StringPref clientStates() {
        return stringPref("clientStates", "");
    }

    public BooleanPref pushEnabled() {
        return booleanPref("pushEnabled", false);
    }

    public BooleanPref notificationsEnabled() {
        // An absent key reads as true, so notifications count as on until something stores false.
        return booleanPref("notificationsEnabled", true);
    }

    public BooleanPref notificationSound() {
        return booleanPref("notificationSound", false);
    }

    public BooleanPref notificationVibrate() {
        return booleanPref("notificationVibrate", false);
    }

    public BooleanPref notificationLight() {
        return booleanPref("notificationLight", false);
    }

    public BooleanPref firstStart() {
        return booleanPref("firstStart", false);
    }

    public LongPref guestGameId() {
        return longPref("guestGameId", 0L);
    }

    public IntPref guestMatchCount() {
        return intPref("guestMatchCount", 0);
    }

    public LongPref rematchedGameId() {
        return longPref("rematchedGameId", 0L);
    }

    public LongPref rateAppLastTime() {
        return longPref("rateAppLastTime", 0L);
    }

    public IntPref ffCost() {
        return intPref("ffCost", 0);
    }

    public IntPref xtCost() {
        return intPref("xtCost", 0);
    }

    public BooleanPref analyticsEnabled() {
        // As with notificationsEnabled, a fresh install reads true here until false is put.
        return booleanPref("analyticsEnabled", true);
    }

    /**
     * The settings of the server address; returns this helper.
     */
    public UserPref_ getServerPrefs() {
        // No separate preferences object exists for the server settings, so this returns the same
        // helper and writes through it land in the same "UserPref" file.
        return this;
    }

    /**
     * Stores the game API's root URL, which ServerConnection reads when it is created.
     */
    public void setHostOverride(String url) {
        // Goes through the serverUrl key, the one Utils.initServerConnection reads. Storing an
        // empty string makes that method call restoreSession instead of storeToken.
        serverUrl().put(url);
    }

    /**
     * Called on every accessor call, so a wrapper is cheap and short-lived. A put followed by a
     * get on two different wrappers still agrees, because both read the same SharedPreferences.
     */
    private StringPref stringPref(String key, String defaultValue) {
        return new StringPref(getSharedPreferences(), key, defaultValue);
    }

    private BooleanPref booleanPref(String key, boolean defaultValue) {
        return new BooleanPref(getSharedPreferences(), key, defaultValue);
    }

    private LongPref longPref(String key, long defaultValue) {
        return new LongPref(getSharedPreferences(), key, defaultValue);
    }

    private IntPref intPref(String key, int defaultValue) {
        return new IntPref(getSharedPreferences(), key, defaultValue);
    }

    public static final class StringPref extends AbstractPrefField {

        private final String defaultValue;

        StringPref(SharedPreferences sharedPreferences, String key, String defaultValue) {
            super(sharedPreferences, key);
            this.defaultValue = defaultValue;
        }

        public String get() {
            // Uses the default fixed by the accessor. For example, email() on a store that was
            // never written returns "".
            return getOr(defaultValue);
        }

        public String getOr(String defaultValue) {
            // The argument replaces the wrapper's default only for this read. SharedPreferences
            // throws ClassCastException if the key holds a value of another type.
            return sharedPreferences.getString(key, defaultValue);
        }

        public void put(String value) {
            // Only this key is put in the edit, so other settings are left as they are.
            apply(edit().putString(key, value));
        }
    }

    public static final class BooleanPref extends AbstractPrefField {

        private final boolean defaultValue;

        BooleanPref(SharedPreferences sharedPreferences, String key, boolean defaultValue) {
            super(sharedPreferences, key);
            this.defaultValue = defaultValue;
        }

        public boolean get() {
            // For example, loggedIn() before any login returns false, and notificationsEnabled()
            // returns true.
            return getOr(defaultValue);
        }

        public boolean getOr(boolean defaultValue) {
            return sharedPreferences.getBoolean(key, defaultValue);
        }

        public void put(boolean value) {
            apply(edit().putBoolean(key, value));
        }
    }

    public static final class LongPref extends AbstractPrefField {

        private final long defaultValue;

        LongPref(SharedPreferences sharedPreferences, String key, long defaultValue) {
            super(sharedPreferences, key);
            this.defaultValue = defaultValue;
        }

        public long get() {
            return getOr(defaultValue);
        }

        public long getOr(long defaultValue) {
            // For example, rateAppLastTime() returns 0 until a time is stored, so any check
            // against it sees a time far in the past.
            return sharedPreferences.getLong(key, defaultValue);
        }

        public void put(long value) {
            apply(edit().putLong(key, value));
        }
    }

    public static final class IntPref extends AbstractPrefField {

        private final int defaultValue;

        IntPref(SharedPreferences sharedPreferences, String key, int defaultValue) {
            super(sharedPreferences, key);
            this.defaultValue = defaultValue;
        }

        public int get() {
            // Unlike the other wrappers, IntPref has no getOr. Here get reads with the accessor's
            // default directly: guestMatchCount() and the two cost settings give 0 when unset.
            return sharedPreferences.getInt(key, defaultValue);
        }

        public void put(int value) {
            apply(edit().putInt(key, value));
        }
    }
}
