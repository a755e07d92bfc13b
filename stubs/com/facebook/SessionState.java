/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.SessionState (sign-in; not rebuilt
 * here): the states a stand-in Session goes through, and the failed login that callers test for.
 */
package com.facebook;

public enum SessionState {
    CREATED,
    OPENED,
    CLOSED_LOGIN_FAILED,
    CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED || this == CLOSED_LOGIN_FAILED;
    }
}
