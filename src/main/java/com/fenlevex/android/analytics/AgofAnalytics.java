/*
 * Reports app start, app stop and page views to IolSession, which the constructor sets up with the
 * app's analytics key and debuggable flag. disable terminates the session.
 */
package com.fenlevex.android.analytics;

import android.app.Activity;

import app.tracking.DeviceEvent;
import app.tracking.IolSession;

import com.fenlevex.android.Fenlevex;

public class AgofAnalytics extends AnalyticsAdapter {

    public AgofAnalytics(Fenlevex fenlevex, boolean debug) {
        super(fenlevex, debug);
        IolSession.init(fenlevex, fenlevex.getAnalyticsKey(), fenlevex.isDebuggable());
    }

    @Override
    public void onStart(Activity activity) {
        // onStart and onStop ignore their activity argument.
        IolSession.onAppStart();
    }

    @Override
    public void onStop(Activity activity) {
        IolSession.onAppStop();
    }

    @Override
    public void disable() {
        IolSession.terminate();
    }

    @Override
    public void trackPageView(String page) {
        // The page is passed as both the second and the third argument.
        IolSession.logEvent(DeviceEvent.ViewAppeared, page, page);
    }
}
