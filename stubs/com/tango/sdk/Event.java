/*
 * Stand-in for the Tango SDK's com.tango.sdk.Event (sign-in and social; not rebuilt here): an
 * event with its EventCode value.
 */
package com.tango.sdk;

public class Event {
    private final int eventCode;

    public Event(int eventCode) {
        this.eventCode = eventCode;
    }

    public int getEventCode() {
        return eventCode;
    }
}
