package com.fenlevex.android.server.request;

import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;

import java.util.Map;

/**
 * A listener for calls that return nothing: success() when the call went through, failure(..)
 * with the error code and the server's messages when it did not.
 */
public abstract class FenlevexRequestCallback implements ResponseListener<Void> {

    public abstract void success();

    public abstract void failure(FenlevexErrorCode errorCode, String errorMessage, String errorDetail);

    @Override
    public final void onSuccess(Void response) {
        success();
    }

    @Override
    public final void onFailed(FenlevexErrorCode error, String statusLine, String errorMessage, Map<String, Object> errorData) {
        failure(error, statusLine, errorMessage);
    }
}
