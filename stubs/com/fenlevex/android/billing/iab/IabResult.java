/*
 * Stand-in for the result class of the Play in-app billing v3 helper (billing is not rebuilt here;
 * see IabHelper): the response code of one billing operation and its message. Code 0 is success.
 */
package com.fenlevex.android.billing.iab;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
