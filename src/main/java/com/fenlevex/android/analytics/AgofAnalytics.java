package com.fenlevex.android.analytics;

import android.app.Activity;

import app.tracking.a_2;
import app.tracking.d;

import com.fenlevex.android.Fenlevex;

public class AgofAnalytics extends AnalyticsAdapter {

    public AgofAnalytics(Fenlevex fenlevex, boolean debug) {
        super(fenlevex, debug);
        // Runs for every new instance. The flag passed is isDebuggable(), not the debug argument.
        d.a(fenlevex, fenlevex.getAnalyticsKey(), fenlevex.isDebuggable());
    }

    @Override
    public void onStart(Activity activity) {
        d.g();
    }

    @Override
    public void onStop(Activity activity) {
        d.h();
    }

    @Override
    public void disable() {
        d.i();
    }

    @Override
    public void setCurrentUser(String userId) {
        // The user id is passed as both the second and the third argument.
        d.a(a_2.ViewAppeared, userId, userId);
    }
}
