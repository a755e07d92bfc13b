/*
 * Sends a ChangeEmailRequestDTO built by the caller through changeEmail for a logged-in user.
 * Returns null once the reply has status OK and a body.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.ChangeEmailRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class ChangeEmailRequest extends AbstractRequest<ResponseDTO, Void> {

	private final ChangeEmailRequestDTO requestDto;
	
	public ChangeEmailRequest(ChangeEmailRequestDTO requestDto) {
		super(true);
		// Stored as given, so changes the caller makes to the DTO before execute are sent too.
		this.requestDto = requestDto;
	}
	
	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		return client.changeEmail(requestDto);
	}

	@Override
	protected Void toDomain(ResponseDTO os) {
		return discardResponse(os);
	}

	protected Void discardResponse(ResponseDTO os) {
		return null;
	}

}
