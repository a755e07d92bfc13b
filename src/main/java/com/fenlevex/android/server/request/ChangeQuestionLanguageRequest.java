/*
 * Sends a language code through the same changeLanguage call as ChangeLanguageRequest. Unlike it,
 * this requires login and builds its DTO once in the constructor; the reply is checked and
 * discarded.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.ChangeLanguageRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class ChangeQuestionLanguageRequest extends AbstractRequest<ResponseDTO, Void> {

	private final ChangeLanguageRequestDTO requestDto;
	
	/**
	 * The code goes straight into the DTO with no validation here.
	 */
	public ChangeQuestionLanguageRequest(String languageCode) {
		super(true);
		this.requestDto = new ChangeLanguageRequestDTO(languageCode);
	}
	
	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		return client.changeLanguage(requestDto);
	}

	@Override
	protected Void toDomain(ResponseDTO os) {
		return discardResponse(os);
	}

	protected Void discardResponse(ResponseDTO os) {
		return null;
	}

}
