/*
 * Request body carrying one promotion code string. The no-argument constructor leaves it null.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class PromotionCodeUpgradeRequestDTO extends RequestDTO {
    public String promotionCode;

    public PromotionCodeUpgradeRequestDTO(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public PromotionCodeUpgradeRequestDTO() {}
}
