/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.Response (Graph API calls; not rebuilt
 * here): what a stand-in Request hands its callback, an error or none.
 */
package com.facebook;

public class Response {
    private final FacebookRequestError error;

    Response(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
