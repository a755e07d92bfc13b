/*
 * Submits an answer for a question in one game and feeds the server's reply into the caller's
 * GameSetup. The DTO holds the question id, the average response time and the answer id, while the
 * game id travels as a separate argument. The reply reaches onQuestionAnswered only after the
 * inherited check finds status OK and a body.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.AnswerQuestionRequestDTO;
import com.evdevio.fenlevex.protocol.response.QuestionAnsweredResponseDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.domain.GameSetup;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class AnswerQuestionRequest extends AbstractRequest<QuestionAnsweredResponseDTO, Void> {
	
	private final AnswerQuestionRequestDTO requestDto;
	private final long gameId;
	private final GameSetup gameSetup;
	
	public AnswerQuestionRequest(int questionId, long averagePlayerResponseMillis, int answerId, long gameId, GameSetup gameSetup) {
		super(true);
		this.gameSetup = gameSetup;
		this.requestDto = new AnswerQuestionRequestDTO(questionId, averagePlayerResponseMillis, answerId);
		this.gameId = gameId;
	}
	
	@Override
	protected ResponseEntity<QuestionAnsweredResponseDTO> send(FenlevexClient client) {
		return client.answerQuestion(requestDto, gameId);
	}

	@Override
	protected Void toDomain(QuestionAnsweredResponseDTO os) {
		return applyResult(os);
	}

	/**
	 * Changes the shared GameSetup instead of returning data, so execute yields null on success.
	 */
	protected Void applyResult(QuestionAnsweredResponseDTO os) {
		gameSetup.onQuestionAnswered(os);
		return null;
	}

}
