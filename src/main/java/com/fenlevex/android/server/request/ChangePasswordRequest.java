/*
 * Changes the logged-in user's password through changePassword. The reply must be OK with a body,
 * or execute throws ServerException; on success it yields null.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.ChangePasswordRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class ChangePasswordRequest extends AbstractRequest<ResponseDTO, Void> {

	private final ChangePasswordRequestDTO requestDto;

	public ChangePasswordRequest(String password) {
		super(true);
		// The new password is held only inside this DTO, which is built once and reused on each
		// send.
		this.requestDto = new ChangePasswordRequestDTO(password);
	}

	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		return client.changePassword(requestDto);
	}

	@Override
	protected Void toDomain(ResponseDTO os) {
		return discardResponse(os);
	}

	protected Void discardResponse(ResponseDTO os) {
		return null;
	}

}
