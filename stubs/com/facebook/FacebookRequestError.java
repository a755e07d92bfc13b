/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.FacebookRequestError (Graph API calls;
 * not rebuilt here): the error of a stand-in Request made without an open session. Callers only
 * pass it on.
 */
package com.facebook;

public class FacebookRequestError {
}
