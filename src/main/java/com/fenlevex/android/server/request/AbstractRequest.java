package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.FailedResponseDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.ServerException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.ResourceAccessException;

public abstract class AbstractRequest<DTO extends ResponseDTO, DomainData> implements Request<DomainData> {

	private final boolean authRequired;
	private int timeoutMillis = 1000;
	
	public AbstractRequest(boolean authRequired) {
		this.authRequired = authRequired;
	}
	
	@Override
	public boolean requiresLogin() {
		return authRequired;
	}

	/**
	 * Sending and checking share one try, so a ResourceAccessException thrown by either becomes a
	 * NETWORK_OFFLINE ServerException with a "ServerTimeout" message.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public DomainData execute(FenlevexClient client) {
		ResponseEntity<DTO> response = null;
		try {
			response = send(client);
			checkResponse(response);

		} catch (ResourceAccessException e) {
			FailedResponseDTO os = new FailedResponseDTO(FenlevexErrorCode.NETWORK_OFFLINE.code, "ServerTimeout");
			os.userMessage = "ServerTimeout";
			throw new ServerException(os, null);
		}

		return response == null ? null : toDomain(response.getBody());
	}
	
	/**
	 * send the request to the server. return null if no response should be expected
	 */
	protected abstract ResponseEntity<DTO> send(FenlevexClient client);
	
	/**
	 * Fails with UNKNOWN and an empty message when hasBody() is false or getStatusCode() is not
	 * OK, passing the status along. Overrides are needed where send returns null.
	 */
	void checkResponse(ResponseEntity<? extends ResponseDTO> response) {
		if (!response.hasBody() || response.getStatusCode() != HttpStatus.OK) {
			throw new ServerException(new FailedResponseDTO(FenlevexErrorCode.UNKNOWN.code, ""), response.getStatusCode());
		}
	}

	protected abstract DomainData toDomain(DTO responseDto);

}
