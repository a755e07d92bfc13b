/*
 * Submits a purchase receipt, with price and currency, for the server to verify, and discards the
 * reply.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.VerifyPurchaseRequestDTO;
import com.evdevio.fenlevex.protocol.response.structs.ClientPriceDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import java.math.BigDecimal;

import org.springframework.http.ResponseEntity;

public class VerifyPurchaseRequest extends AbstractRequest<ResponseDTO, Void> {
    private final VerifyPurchaseRequestDTO purchaseRequest;

    public VerifyPurchaseRequest(String receipt, BigDecimal price, String currency) {
        super(true);
        // Price and currency travel together as one ClientPriceDTO, which is nested inside the
        // purchase DTO.
        final ClientPriceDTO clientPrice = new ClientPriceDTO(price, currency);

        // The store is always given as the literal "GOOGLE"; no constructor argument can change
        // it.
        this.purchaseRequest = new VerifyPurchaseRequestDTO(receipt, "GOOGLE", clientPrice);
    }

    @Override
    protected ResponseEntity<ResponseDTO> send(final FenlevexClient client) {
        return client.verifyPurchase(purchaseRequest);
    }

    @Override
    protected Void toDomain(ResponseDTO response) {
        return null;
    }
}
