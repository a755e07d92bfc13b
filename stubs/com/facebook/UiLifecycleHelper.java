/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.UiLifecycleHelper (sign-in; not rebuilt
 * here). From its creation to onDestroy it keeps the activity's status callback on whichever
 * session is active. The other lifecycle calls have nothing to do, as no login screen is shown.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
        if (callback != null) {
            Session.activeSessionCallbacks.add(callback);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        Session.activeSessionCallbacks.remove(callback);
    }
}
