/*
 * Requires login; when executed it only calls clearSession on the client and returns null with no
 * response check.
 */
package com.fenlevex.android.server.request;

import com.fenlevex.android.server.FenlevexClient;

public class DisconnectFromFacebookRequest extends AbstractDeleteRequest {

	public DisconnectFromFacebookRequest() {
		super(true);
	}
	
	@Override
	protected void perform(FenlevexClient client) {
		client.clearSession();
	}

}
