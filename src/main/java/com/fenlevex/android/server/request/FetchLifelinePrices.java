/*
 * Fetches the virtual product list through getVirtualProducts and applies it to the Lifelines
 * object given at construction. The prices are updated in place rather than returned, and login is
 * required.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.product.VirtualProductsResponseDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.domain.model.game.Lifelines;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class FetchLifelinePrices extends AbstractRequest<VirtualProductsResponseDTO, Void> {

	private final Lifelines lifelines;
	
	public FetchLifelinePrices(Lifelines lifelines) {
		super(true);
		this.lifelines = lifelines;
	}
	
	@Override
	protected ResponseEntity<VirtualProductsResponseDTO> send(FenlevexClient client) {
		return client.getVirtualProducts();
	}

	@Override
	protected Void toDomain(VirtualProductsResponseDTO os) {
		return applyResult(os);
	}

	/**
	 * Changes the Lifelines instance that the caller passed in, so the caller sees the update.
	 */
	protected Void applyResult(VirtualProductsResponseDTO os) {
		lifelines.applyProducts(os);
		return null;
	}

}
