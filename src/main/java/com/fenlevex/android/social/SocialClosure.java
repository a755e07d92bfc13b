/*
 * Callback for a social-network call, given either a result or an error.
 */
package com.fenlevex.android.social;

public interface SocialClosure<T> {
    void onSuccess(T result);
    void onError(SocialError error, String text);
}
