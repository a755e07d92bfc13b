/*
 * Turns a Tango SDK response's JSON result into a call to the subclass's handleJson. A
 * JSONException is reported to the closure as an error, with a null SocialError and the
 * exception's message.
 */
package com.fenlevex.android.tango;

import com.google.gson.Gson;
import com.fenlevex.android.social.SocialClosure;
import com.tango.sdk.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TangoJsonCallback<T> extends TangoCallback<T> {

  public TangoJsonCallback(SocialClosure<T> closure) {
    super(closure);
  }

  @Override
  final protected void handleResponse(Response response) {
    try {
      handleJson(response.getResult());
    } catch (JSONException e) {
      reportError(response, e);
    }
  }

  protected abstract void handleJson(JSONObject json) throws JSONException;

  /**
   * Convenience method to remove some of the tediousness involved in parsing
   * Tango JSON object data.
   */
  public static final <S> S fromJson(JSONObject object, Class<S> token) {
    // The object is written out as JSON text so that Gson can map it onto the given class.
    return new Gson().fromJson(object.toString(), token);
  }

  private void reportError(Response response, JSONException e) {
    closure.onError(null, e.getMessage());
  }
}
