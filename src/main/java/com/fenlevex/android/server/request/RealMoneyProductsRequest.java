/*
 * Fetches the coin pack products sold for real money and maps each entry one-for-one into a
 * CoinzPackProduct, keeping the DTO's id and a fields.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.product.CoinzPackProductDTO;
import com.evdevio.fenlevex.protocol.response.product.CoinzPackProductsResponseDTO;
import com.fenlevex.android.domain.model.store.CoinzPackProduct;
import com.fenlevex.android.server.FenlevexClient;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.ResponseEntity;

public class RealMoneyProductsRequest extends AbstractRequest<CoinzPackProductsResponseDTO, List<CoinzPackProduct>> {

    public RealMoneyProductsRequest() {
        super(true);
    }

    @Override
    protected ResponseEntity<CoinzPackProductsResponseDTO> send(FenlevexClient api) {
        return api.getCoinzPacks();
    }

    @Override
    protected List<CoinzPackProduct> toDomain(CoinzPackProductsResponseDTO response) {
        List<CoinzPackProduct> domain = new ArrayList<>();
        // An empty prods list yields an empty result; a null one would throw NullPointerException
        // in this loop.
        for (CoinzPackProductDTO prod : response.prods) {
            // The last two constructor arguments are always -1.0F and -1 here; nothing from the
            // DTO fills them.
            domain.add(new CoinzPackProduct(prod.id, prod.a, -1.0F, -1));
        }

        return domain;
    }
}
