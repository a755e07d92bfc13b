/*
 * Request body for checking a purchase, holding the receipt data, a type string and a
 * ClientPriceDTO price.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.response.structs.ClientPriceDTO;
import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class VerifyPurchaseRequestDTO extends RequestDTO {

    /**
     * String constants available to callers for the type field and a currency code.
     */
    public static final String APPLE_TYPE = "";
    public static final String GOOGLE_TYPE = "GOOGLE";
    public static final String SEK = "SEK";


    public String receiptData;
    public String type;
    public ClientPriceDTO price;

    /**
     * Stores price by reference, so the caller's ClientPriceDTO object is shared with this request
     * rather than copied.
     */
    public VerifyPurchaseRequestDTO(String receiptData, String type, ClientPriceDTO price) {
        this.receiptData = receiptData;
        this.type = type;
        this.price = price;
    }

    public VerifyPurchaseRequestDTO(){}
}
