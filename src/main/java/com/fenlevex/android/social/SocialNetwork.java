package com.fenlevex.android.social;

/**
 * Holds only the static orEmpty helper.
 */
public abstract class SocialNetwork {

    /** Returns the given closure, or one that ignores all results if it is null. */
    public static <T> SocialClosure<T> orEmpty(SocialClosure<T> closure) {
        // A new no-op closure on each call, so results can be delivered without a null check.
        return closure == null ? new SocialClosure<T>() {
            @Override
            public void onSuccess(T result) {
            }

            @Override
            public void onError(SocialError errorType, String errorText) {
            }
        } : closure;
    }
}
