/*
 * Deletes a message by id through deleteByRecordId and requires login. As a delete request it
 * returns null and does no status check.
 */
package com.fenlevex.android.server.request;

import com.fenlevex.android.server.FenlevexClient;

public class DeleteMessageRequest extends AbstractDeleteRequest {

	private final long messageId;
	
	public DeleteMessageRequest(long messageId) {
		super(true);
		this.messageId = messageId;
	}
	
	@Override
	protected void perform(FenlevexClient client) {
		client.deleteByRecordId(messageId);
	}

}
