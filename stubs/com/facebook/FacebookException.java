/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.FacebookException (sign-in; not rebuilt
 * here). Callers only test its type.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
