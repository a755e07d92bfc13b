/*
 * Asks the server to combine two tiles in one game and hands the reply to the caller's GameSetup
 * through onTilesCombined. The two tile ids go into the DTO in the order given, and the game id is
 * a separate argument.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.CombineTilesRequestDTO;
import com.evdevio.fenlevex.protocol.response.CombineTilesResponseDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.domain.GameSetup;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class CombineTilesRequest extends AbstractRequest<CombineTilesResponseDTO, Void> {
	
	private final long gameId;
	private final GameSetup gameSetup;
	private final CombineTilesRequestDTO requestDto;
	
	public CombineTilesRequest(long gameId, long tile1Id, long tile2Id, GameSetup gameSetup) {
		super(true);
		this.gameId = gameId;
		this.gameSetup = gameSetup;
		this.requestDto = new CombineTilesRequestDTO(tile1Id, tile2Id);
	}
	
	@Override
	protected ResponseEntity<CombineTilesResponseDTO> send(FenlevexClient client) {
		return client.combineTiles(requestDto, gameId);
	}

	@Override
	protected Void toDomain(CombineTilesResponseDTO os) {
		return applyResult(os);
	}

	/**
	 * Runs only after the inherited check accepts the reply, so GameSetup never receives a failed
	 * or bodyless response.
	 */
	protected Void applyResult(CombineTilesResponseDTO os) {
		gameSetup.onTilesCombined(os);
		return null;
	}

}
