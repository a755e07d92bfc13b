package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.FailedResponseDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.ServerException;

import org.b.c.j;
import org.b.c.o;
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
		o<DTO> response = null;
		try {
			response = send(client);
			checkResponse(response);

		} catch (ResourceAccessException e) {
			FailedResponseDTO os = new FailedResponseDTO(FenlevexErrorCode.NETWORK_OFFLINE.code, "ServerTimeout");
			os.userMessage = "ServerTimeout";
			throw new ServerException(os, null);
		}

		return response == null ? null : toDomain(response.b());
	}
	
	/**
	 * send the request to the server. return null if no response should be expected
	 */
	protected abstract o<DTO> send(FenlevexClient client);
	
	/**
	 * Fails with UNKNOWN and an empty message when c() is false or d() is not j.OK, passing d()
	 * along. Overrides are needed where send returns null.
	 */
	void checkResponse(o<? extends ResponseDTO> response) {
		if (!response.c() || response.d() != j.OK) {
			throw new ServerException(new FailedResponseDTO(FenlevexErrorCode.UNKNOWN.code, ""), response.d());
		}
	}

	protected abstract DomainData toDomain(DTO responseDto);

}
