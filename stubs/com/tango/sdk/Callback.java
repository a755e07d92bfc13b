/*
 * Stand-in for the Tango SDK's com.tango.sdk.Callback (sign-in and social; not rebuilt here): what
 * a stand-in Session answers each call through.
 */
package com.tango.sdk;

public interface Callback {
    void process(Response response);
}
