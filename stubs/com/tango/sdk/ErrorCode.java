/*
 * Stand-in for the Tango SDK's com.tango.sdk.ErrorCode (sign-in and social; not rebuilt here), with
 * the codes that callers test, success first.
 */
package com.tango.sdk;

public enum ErrorCode {
    TANGO_SDK_SUCCESS,
    TANGO_SDK_MESSAGE_SEND_PROGRESS,
    TANGO_SDK_NO_SESSION
}
