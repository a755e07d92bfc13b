/*
 * Callback for Tango calls whose result carries nothing. Every response that reaches
 * handleResponse is reported to the closure as success with a null value.
 */
package com.fenlevex.android.tango;

import com.fenlevex.android.social.SocialClosure;
import com.tango.sdk.Response;

public class TangoVoidCallback extends TangoCallback<Void> {

  public TangoVoidCallback(SocialClosure<Void> closure) {
    super(closure);
  }

  @Override
  protected void handleResponse(Response response) {
    closure.onSuccess(null);
  }

}
