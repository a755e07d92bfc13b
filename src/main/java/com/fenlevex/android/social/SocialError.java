/*
 * Kinds of failure that onError on a SocialClosure can receive.
 */
package com.fenlevex.android.social;

public enum SocialError {
    NOT_SUPPORTED,
    SERVER_ERROR,
    NOT_LOGGED_IN,
    RATE_LIMITED,
    ALREADY_ASSOCIATED
}
