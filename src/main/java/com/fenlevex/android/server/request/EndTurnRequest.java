/*
 * Sends joinGame for the stored game id, which requires login, and loads the returned game state
 * into the caller's GameSetup through loadGame. No value is returned.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.GameResponseDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.domain.GameSetup;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class EndTurnRequest extends AbstractRequest<GameResponseDTO, Void> {
	
	private final long gameId;
	private final GameSetup gameSetup;
	
	public EndTurnRequest(long gameId, GameSetup gameSetup) {
		super(true);
		this.gameId = gameId;
		this.gameSetup = gameSetup;
	}
	
	@Override
	protected ResponseEntity<GameResponseDTO> send(FenlevexClient client) {
		return client.joinGame(gameId);
	}

	@Override
	protected Void toDomain(GameResponseDTO os) {
		return applyResult(os);
	}

	/**
	 * Reached only after the reply has status OK and a body, so loadGame receives a non-null
	 * GameResponseDTO.
	 */
	protected Void applyResult(GameResponseDTO os) {
		gameSetup.loadGame(os);
		return null;
	}

}
