/*
 * Stand-in for the Tango SDK's com.tango.sdk.EventCode (sign-in and social; not rebuilt here), with
 * the code that callers test.
 */
package com.tango.sdk;

public enum EventCode {
    TANGO_SDK_EVENT_CONTACTS_CHANGED;

    public int getValue() {
        return ordinal();
    }
}
