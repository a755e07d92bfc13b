/*
 * Stand-in for the Tango SDK's com.tango.sdk.Response (sign-in and social; not rebuilt here). The
 * error code is an ErrorCode ordinal; a response without a result gives null.
 */
package com.tango.sdk;

import org.json.JSONObject;

public abstract class Response {
    public abstract Integer getErrorCode();

    public abstract String getErrorText();

    public JSONObject getResult() {
        return null;
    }
}
