/*
 * Request body with a product id and a list of string parameters.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

import java.util.Arrays;
import java.util.List;

public class BuyProductRequestDTO extends RequestDTO {
    public String productId;
    public List<String> params;


    public BuyProductRequestDTO(String productId, String[] params) {
        this.productId = productId;
        // Arrays.asList wraps the array without copying, so the list is fixed-size and a null
        // array throws NullPointerException.
        this.params = Arrays.asList(params);
    }

    public BuyProductRequestDTO(){
    }
}
