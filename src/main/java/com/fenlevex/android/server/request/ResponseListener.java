/*
 * Callback pair for a request's outcome: the result on success, or error code, status line,
 * message and extra data on failure.
 */
package com.fenlevex.android.server.request;

import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;

import java.util.Map;

public interface ResponseListener<E> {
    void onSuccess(E response);

    void onFailed(FenlevexErrorCode error, String statusLine, String errorMessage, Map<String, Object> errorData);
}
