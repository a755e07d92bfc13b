/*
 * Stand-in for Google Analytics v2's com.google.analytics.tracking.android.Tracker (analytics; not
 * rebuilt here). It records nothing.
 */
package com.google.analytics.tracking.android;

public class Tracker {
    Tracker() {
    }

    public void set(String key, String value) {
    }

    public void sendEvent(String category, String action, String label, Long value) {
    }

    public void sendException(String description, Throwable throwable, boolean fatal) {
    }
}
