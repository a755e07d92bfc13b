/*
 * Stand-in for the Tango SDK's com.tango.sdk.HandleUrlResult (sign-in and social; not rebuilt
 * here). The stand-in Session knows no Tango URL, so every result says that no action is needed
 * and carries no parameters.
 */
package com.tango.sdk;

import java.util.Collections;
import java.util.Map;

public class HandleUrlResult {

    public HandleUrlResultType getHandleUrlResultType() {
        return HandleUrlResultType.HANDLE_URL_RESULT_NOT_ACTION_NEEDED;
    }

    public Map<String, String> getUserParameters() {
        return Collections.emptyMap();
    }

    public Map<String, String> getSdkParameters() {
        return Collections.emptyMap();
    }

    public enum HandleUrlResultType {
        HANDLE_URL_RESULT_USER_URL,
        HANDLE_URL_RESULT_SHARED_DATA_RECEIVED,
        HANDLE_URL_RESULT_NOT_ACTION_NEEDED,
        HANDLE_URL_RESULT_GIFT_MESSAGE_RECEIVED,
        HANDLE_URL_RESULT_ERROR
    }
}
