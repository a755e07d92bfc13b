/*
 * Turns a successful Tango response into a typed object: Gson parses the result's string form as
 * JSON into resultType, and deliverResult passes it to the closure's onSuccess. Subclasses may
 * override deliverResult but not handleResponse.
 */
package com.fenlevex.android.tango;

import com.google.gson.Gson;
import com.fenlevex.android.social.SocialClosure;
import com.tango.sdk.Response;

class TangoDataCallback<T> extends TangoCallback<T> {
    private Class<? extends T> resultType;

    TangoDataCallback(Class<? extends T> resultType, SocialClosure<T> closure) {
        super(closure);
        this.resultType = resultType;
    }

    @Override
    protected final void handleResponse(Response response) {
        String json = response.getResult().toString();
        Gson gson = new Gson();
        T data = gson.fromJson(json, resultType);
        deliverResult(data);
    }

    protected void deliverResult(T data) {
        closure.onSuccess(data);
    }
}
