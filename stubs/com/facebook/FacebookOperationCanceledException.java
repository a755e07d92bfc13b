/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.FacebookOperationCanceledException
 * (sign-in; not rebuilt here). Callers only test its type.
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
}
