/*
 * Sends an access token through associateWithFacebook to link it to the logged-in account. A reply
 * with status OK and a body counts as success, and its content is dropped.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.AssociateWithFacebookRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class AssociateWithFacebookRequest extends AbstractRequest<ResponseDTO, Void> {

	private final AssociateWithFacebookRequestDTO requestDto;

	/**
	 * The token is wrapped once here, so repeated execute calls send the same DTO.
	 */
	public AssociateWithFacebookRequest(String accessToken) {
		super(true);
		this.requestDto = new AssociateWithFacebookRequestDTO(accessToken);
	}

	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		return client.associateWithFacebook(requestDto);
	}

	@Override
	protected Void toDomain(ResponseDTO os) {
		return discardResponse(os);
	}

	protected Void discardResponse(ResponseDTO os) {
		return null;
	}

}
