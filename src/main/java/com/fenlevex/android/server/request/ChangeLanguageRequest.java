/*
 * Posts a language string through changeLanguage without requiring login and discards the reply.
 * The constructor is protected, so only this package or subclasses can create it.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.ChangeLanguageRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class ChangeLanguageRequest extends AbstractRequest<ResponseDTO, Void> {

	private String language;
	
	protected ChangeLanguageRequest(String language) {
		super(false);
		this.language = language;
	}
	
	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		// Wraps the stored string in a new DTO on every send.
		return client.changeLanguage(new ChangeLanguageRequestDTO(language));
	}

	@Override
	protected Void toDomain(ResponseDTO os) {
		return discardResponse(os);
	}

	protected Void discardResponse(ResponseDTO os) {
		return null;
	}

}
