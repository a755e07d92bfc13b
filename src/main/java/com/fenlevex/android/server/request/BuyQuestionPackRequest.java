/*
 * Buys a question pack by id for the logged-in user through buyQuestionPack. Failures come out of
 * execute as ServerException, and a successful reply is discarded.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.BuyQuestionPackRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class BuyQuestionPackRequest extends AbstractRequest<ResponseDTO, Void> {

	private final long questionPackId;
	
	public BuyQuestionPackRequest(long questionPackId) {
		super(true);
		this.questionPackId = questionPackId;
	}
	
	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		// The DTO is created on each call rather than stored, so the id is the only state kept.
		return client.buyQuestionPack(new BuyQuestionPackRequestDTO(questionPackId));
	}

	@Override
	protected Void toDomain(ResponseDTO os) {
		return discardResponse(os);
	}

	protected Void discardResponse(ResponseDTO os) {
		return null;
	}

}
