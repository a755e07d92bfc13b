/*
 * Carries a single int p, which the constructor sets from its price argument and the no-argument
 * constructor leaves at zero.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

@SuppressWarnings("unused")
public class SenchaVirtualProductOfferDTO {

    public final static int FREE = 0;

    public int p;

    public SenchaVirtualProductOfferDTO() {
    }

    public SenchaVirtualProductOfferDTO(final int price) {
        this.p = price;
    }
}
