/*
 * A success and failure callback pair for asynchronous Facebook work; any failure argument may be
 * null.
 */
package com.fenlevex.android.fb;

import com.facebook.FacebookRequestError;
import com.facebook.SessionState;

public interface FacebookClosure<T> {
    public void onSuccess(T value);
    public void onFailure(SessionState state, Exception exception, FacebookRequestError error);
}
