/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.SessionDefaultAudience (sign-in; not
 * rebuilt here). The stand-in Session takes it and posts nothing, so no audience matters.
 */
package com.facebook;

public enum SessionDefaultAudience {
    EVERYONE
}
