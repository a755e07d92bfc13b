/*
 * Stand-in for the Tango SDK's com.tango.sdk.SessionFactory (sign-in and social; not rebuilt
 * here): hands out the one stand-in Session.
 */
package com.tango.sdk;

public class SessionFactory {
    private static final Session session = new Session();

    public static Session getSession() {
        return session;
    }
}
