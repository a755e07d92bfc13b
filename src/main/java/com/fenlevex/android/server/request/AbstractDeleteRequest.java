package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public abstract class AbstractDeleteRequest extends AbstractRequest<ResponseDTO, Void> {

	public AbstractDeleteRequest(boolean authRequired) {
		super(authRequired);
	}

	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		perform(client);
		return null;
	}

	/**
	 * Left empty because send always hands execute a null response, which the inherited check
	 * would dereference.
	 */
	@Override
	void checkResponse(ResponseEntity<? extends ResponseDTO> response) {
	}

	@Override
	protected Void toDomain(ResponseDTO os) {
		return discardResponse(os);
	}
	
	protected abstract void perform(FenlevexClient client);
	
	protected Void discardResponse(ResponseDTO os) {
		return null;
	}

}
