/*
 * Links the logged-in account by posting an access token through associateWithTango. On an OK
 * reply with a body it returns null; otherwise the inherited check throws ServerException.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.AssociateWithTangoRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class AssociateWithTangoRequest extends AbstractRequest<ResponseDTO, Void> {
	
	/**
	 * Built once in the constructor and reused by every send.
	 */
	private final AssociateWithTangoRequestDTO requestDto;
	
	public AssociateWithTangoRequest(String tangoAccessToken) {
		super(true);
		this.requestDto = new AssociateWithTangoRequestDTO(tangoAccessToken);
	}
	
	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		return client.associateWithTango(requestDto);
	}

	@Override
	protected Void toDomain(ResponseDTO os) {
		return discardResponse(os);
	}

	protected Void discardResponse(ResponseDTO os) {
		return null;
	}

}
