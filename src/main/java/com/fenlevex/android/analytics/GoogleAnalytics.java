/*
 * Sends analytics to Google Analytics through the EasyTracker singleton. The constructor binds
 * EasyTracker to the application context, and each event method then fetches the shared Tracker
 * and sends a hit. Most hits are sendEvent(category, action, label, value) calls in which a fixed
 * category and action group a family of events and the label carries the variable part. onStart
 * and onStop report activity start and stop, and disable dispatches hits still queued.
 */
package com.fenlevex.android.analytics;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.StandardExceptionParser;
import com.google.analytics.tracking.android.Tracker;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.domain.model.store.Product;
import com.fenlevex.android.domain.model.user.User;

import java.util.List;

public class GoogleAnalytics extends AnalyticsAdapter {
    public GoogleAnalytics(Fenlevex fenlevex, boolean cleanInstall) {
        super(fenlevex, cleanInstall);
        // initialize analytics instance
        EasyTracker easyTracker = EasyTracker.getInstance();
        // Binds the singleton to the application context before any tracking method asks
        // EasyTracker for its tracker.
        easyTracker.setContext(fenlevex);

    }
    @Override
    public void identifyUser(User user, String registrationDate, String locale) {
        Tracker tracker = EasyTracker.getTracker();
        // Only registrationDate is recorded, under the "user" field of the shared tracker; user
        // and locale are not used.
        tracker.set("user", registrationDate);
    }

    @Override
    public void trackProductPurchase(Product product, boolean consumable, long price) {
        String sku = product.getSku();
        
        // The category comes from a string resource and the SKU is the action; the consumable flag
        // picks between the two label resources, and the value is 0.
        String category = fenlevex.getString(R.string.ga_label_purchase);
        String action;
        if (consumable) {
            action = fenlevex.getString(R.string.ga_label_success);
        } else {
            action = fenlevex.getString(R.string.ga_label_fail);
        }
        Tracker tracker = EasyTracker.getTracker();
        tracker.sendEvent(category, sku, action, 0l);
    }

    @Override
    public void trackAdView(boolean showAdLast) {
        Tracker tracker = EasyTracker.getTracker();
        // The label records which ad ordering was in effect; the value stays 0.
        tracker.sendEvent("View", "AdView", showAdLast ? "showAdLast" : "showAdFirst", 0L);
    }

    @Override
    public void onStart(Activity activity) {
        EasyTracker easyTracker = EasyTracker.getInstance();
        // Pairs with activityStop in onStop for the same activity.
        easyTracker.activityStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        EasyTracker easyTracker = EasyTracker.getInstance();
        easyTracker.activityStop(activity);
    }

    @Override
    public void trackError(long freeMemoryBeforeGc, long freeMemoryAfterGc, long maxMemory, String where, OutOfMemoryError e) {

        Tracker tracker = EasyTracker.getTracker();
        // The action is where the error happened, and the label packs the three memory figures
        // joined by colons, so 1024, 2048 and 65536 give "1024:2048:65536". trackException then
        // sends the error as well, so one out-of-memory case yields both an event and an exception
        // hit.
        tracker.sendEvent("outOfMemory", where, freeMemoryBeforeGc + ":" + freeMemoryAfterGc + ":" + maxMemory, 0L);
        trackException(e);

    }

    @Override
    public void trackException(Throwable e) {
        // The parser is built with a null package collection and turns the current thread's name
        // and the throwable into a description; false marks the exception as non-fatal.
        StandardExceptionParser exceptionParser = new StandardExceptionParser(fenlevex, null);
        String description = exceptionParser.getDescription(Thread.currentThread().getName(), e);
        Tracker easyTracker = EasyTracker.getTracker();
        easyTracker.sendException(description, e, false);
    }


    @Override
    public void disable() {
        EasyTracker easyTracker = EasyTracker.getInstance();
        // Sends the hits still queued instead of waiting for the next scheduled dispatch.
        easyTracker.dispatch();
    }

    @Override
    public void trackNewInvite(String inviteType) {
        Tracker tracker = EasyTracker.getTracker();
        tracker.sendEvent("Click", "Invite", inviteType, 0L);
    }

    @Override
    public void trackEmailOrFacebookViewOpened() {
        Tracker tracker = EasyTracker.getTracker();
        // The login-flow views share the category "View" and the action "LoginFlow", and the label
        // names the view.
        tracker.sendEvent("View", "LoginFlow", "EmailOrFacebookView", 0L);
    }

    @Override
    public void trackEnterEmailViewOpened() {
        Tracker tracker = EasyTracker.getTracker();
        tracker.sendEvent("View", "LoginFlow", "EnterEmailView", 0L);
    }

    @Override
    public void trackGetFreeCoinzViewOpened() {
        Tracker tracker = EasyTracker.getTracker();
        tracker.sendEvent("View", "LoginFlow", "GetFreeCoinzView", 0L);
    }

    @Override
    public void trackUserNameViewOpened() {
        Tracker tracker = EasyTracker.getTracker();
        tracker.sendEvent("View", "LoginFlow", "UserNameView", 0L);
    }

    @Override
    public void trackGameFinished() {
        Tracker tracker = EasyTracker.getTracker();
        tracker.sendEvent("View", "LoginFlow", "ConnectToFacebookView", 0L);
    }

    @Override
    public void trackGuestUserConverted() {
        Tracker tracker = EasyTracker.getTracker();
        tracker.sendEvent("View", "LoginFlow", "onUserConvertedFromGuest", 0L);
    }

    @Override
    public void trackGuestUserCreated() {
        Tracker tracker = EasyTracker.getTracker();
        tracker.sendEvent("View", "LoginFlow", "GuestUserCreated", 0L);

    }

    @Override
    public void trackPageView(String page) {
        Tracker tracker = EasyTracker.getTracker();
        // Page views and the Facebook and Tango events below send a value of 1, where the other
        // events send 0.
        tracker.sendEvent("View", "PageView", page, 1L);
    }

    @Override
    public void trackFacebookResult(String eventName, boolean showToast, FacebookResult expectedResult) {
        Tracker easyTracker = EasyTracker.getTracker();
        // Facebook callbacks send their first string argument as the label under "View"/"Facebook"
        // and ignore the remaining arguments; trackFacebookInvitations uses opponentId as the
        // label.
        easyTracker.sendEvent("View","Facebook", eventName, 1L);

    }

    @Override
    public void setBooleanFlag(String screenName, boolean enabled) {
        Tracker easyTracker = EasyTracker.getTracker();
        easyTracker.sendEvent("View","Facebook", screenName, 1L);
    }

    @Override
    public void trackFacebookRequestEvent(String event) {
        Tracker easyTracker = EasyTracker.getTracker();
        easyTracker.sendEvent("View","Facebook", event, 1L);
    }

    @Override
    public void trackFacebookInvitations(String opponentId, String invitationId, FacebookResult expectedResult, List<String> selectedFriendIdsList) {
        Tracker easyTracker = EasyTracker.getTracker();
        easyTracker.sendEvent("View","Facebook", opponentId, 1L);
    }

    @Override
    public void trackFacebookFriendSelected(String event) {
        Tracker easyTracker = EasyTracker.getTracker();
        easyTracker.sendEvent("View","Facebook", event, 1L);
    }

    @Override
    public void trackTangoFriendSelected(String event) {
        Tracker easyTracker = EasyTracker.getTracker();
        easyTracker.sendEvent("View","Tango", event, 1L);
    }


    @Override
    public void trackBadAd(String url) {
        Tracker easyTracker = EasyTracker.getTracker();
        // The offending ad's URL is the label.
        easyTracker.sendEvent("MoPub", "BadAd", url, 1L);
    }

}
