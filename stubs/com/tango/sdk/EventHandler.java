/*
 * Stand-in for the Tango SDK's com.tango.sdk.EventHandler (sign-in and social; not rebuilt here).
 * The stand-in Session sends no events.
 */
package com.tango.sdk;

public interface EventHandler {
    void handleEvent(Event event);
}
