/*
 * Buys a game map by id through buyGameMap and requires login. Success is an OK reply with a body,
 * whose content is ignored.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.BuyGameMapRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class BuyGameBoardRequest extends AbstractRequest<ResponseDTO, Void> {

	private final long gameMapId;

	public BuyGameBoardRequest(long gameMapId) {
		super(true);
		this.gameMapId = gameMapId;
	}

	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		// A fresh DTO is built on each send from the stored id.
		return client.buyGameMap(new BuyGameMapRequestDTO(gameMapId));
	}

	@Override
	protected Void toDomain(ResponseDTO os) {
		return discardResponse(os);
	}

	protected Void discardResponse(ResponseDTO os) {
		return null;
	}
	
}
