/*
 * Checks an email through checkEmail without login. Only success or failure carries the answer: an
 * OK reply with a body yields a new, empty EmailExistsResponse, and anything else makes the
 * inherited check throw ServerException.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.domain.model.user.EmailExistsResponse;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class EmailExistsRequest extends AbstractRequest<ResponseDTO, EmailExistsResponse> {

	private final String email;

	public EmailExistsRequest(String email) {
		super(false);
		this.email = email;
	}

	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		return client.checkEmail(email);
	}

	@Override
	protected EmailExistsResponse toDomain(ResponseDTO responseDto) {
		return toEmailExistsResponse(responseDto);
	}

	/**
	 * The body is ignored; returning at all is the signal.
	 */
	protected EmailExistsResponse toEmailExistsResponse(ResponseDTO responseDto) {
		return new EmailExistsResponse();
	}
	
}
