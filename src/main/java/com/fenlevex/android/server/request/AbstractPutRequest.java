package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public abstract class AbstractPutRequest extends AbstractRequest<ResponseDTO, Void> {

	public AbstractPutRequest(boolean authRequired) {
		super(authRequired);
	}

	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		perform(client);
		return null;
	}

	/**
	 * Must stay empty; execute passes the null from send here, and the inherited version reads the
	 * response.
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
