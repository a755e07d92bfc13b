/*
 * Response holding a list of purchases. The list constructor passes true to ResponseDTO and stores
 * the given list itself, not a copy.
 */
package com.evdevio.fenlevex.protocol.response.purchase;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class PurchasesResponseDTO extends ResponseDTO {
    public List<PurchaseDTO> purchases;

    public PurchasesResponseDTO() {
    }

    public PurchasesResponseDTO(List<PurchaseDTO> purchases) {
        super(true);
        this.purchases = purchases;
    }
}
