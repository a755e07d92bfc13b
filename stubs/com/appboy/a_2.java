/*
 * Stand-in for the Appboy SDK's Appboy class under an obfuscated name (analytics, news feed; not
 * rebuilt here). It keeps only what callers read back: the current user (f; anonymous until
 * c(userId) changes it) and the news-feed subscribers, which each feed refresh (d, b) hands an
 * empty feed. Events, purchases and sessions record nothing.
 */
package com.appboy;

import android.app.Activity;
import android.content.Context;

import com.appboy.c.b_2;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {
    private static a_2 instance;

    private final List<b_2<com.appboy.c.a_2>> feedSubscribers = new CopyOnWriteArrayList<b_2<com.appboy.c.a_2>>();
    private e_2 currentUser = new e_2(null);

    private a_2() {
    }

    /** getInstance */
    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** getCurrentUser */
    public e_2 f() {
        return currentUser;
    }

    /** changeUser */
    public void c(String userId) {
        if (!userId.equals(currentUser.a())) {
            currentUser = new e_2(userId);
        }
    }

    /** logCustomEvent */
    public void a(String eventName) {
    }

    /** logPurchase */
    public void a(String productId, String currencyCode, BigDecimal price) {
    }

    /** openSession */
    public void a(Activity activity) {
    }

    /** closeSession */
    public void b(Activity activity) {
    }

    /** logs a social network share */
    public void a(com.appboy.b.g socialNetwork) {
    }

    /** stops the SDK's work */
    public void e() {
    }

    /** logs a registration event */
    public void b(String event) {
    }

    /** sets the navigator that opens the news feed */
    public void a(com.appboy.ui.i navigator) {
    }

    /** subscribes to news-feed updates */
    public void b(b_2<com.appboy.c.a_2> subscriber) {
        feedSubscribers.add(subscriber);
    }

    /** removes a subscription */
    public <T> void a(b_2<T> subscriber, Class<T> eventClass) {
        feedSubscribers.remove(subscriber);
    }

    /** refreshes the news feed from the server */
    public void d() {
        publishEmptyFeed();
    }

    /** refreshes the news feed from the cache */
    public void b() {
        publishEmptyFeed();
    }

    private void publishEmptyFeed() {
        for (b_2<com.appboy.c.a_2> subscriber : feedSubscribers) {
            subscriber.trigger(new com.appboy.c.a_2(0, 0));
        }
    }
}
