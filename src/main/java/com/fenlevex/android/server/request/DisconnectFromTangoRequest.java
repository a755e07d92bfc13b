/*
 * Requires login; executing it calls clearAll on the client and returns null without checking any
 * response.
 */
package com.fenlevex.android.server.request;

import com.fenlevex.android.server.FenlevexClient;

public class DisconnectFromTangoRequest extends AbstractDeleteRequest {
	
	public DisconnectFromTangoRequest() {
		super(true);
	}
	
	@Override
	protected void perform(FenlevexClient client) {
		client.clearAll();
	}

}
