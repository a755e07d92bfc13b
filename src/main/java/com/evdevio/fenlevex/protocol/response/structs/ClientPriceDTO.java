/*
 * Pairs a BigDecimal amount a with a currency string c, both stored exactly as passed, including
 * null.
 */
package com.evdevio.fenlevex.protocol.response.structs;

import java.math.BigDecimal;

@SuppressWarnings("unused")
public class ClientPriceDTO {

    public BigDecimal a;
    public String c;

    public ClientPriceDTO() {
    }

    public ClientPriceDTO(BigDecimal amount, String currency) {
        this.a = amount;
        this.c = currency;
    }
}
