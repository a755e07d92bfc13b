package com.evdevio.fenlevex.protocol.response.structs;

/**
 * Published price effective since some point in time.
 */
public class PriceChangeDTO {

    // effective price
    public int p;

    // timestamp starting from which price is effective
    public long ets;

    // type of price
    public String t;

    public PriceChangeDTO() {
    }

    /**
     * Values are copied unchanged; nothing here orders changes by ets.
     */
    public PriceChangeDTO(final int price, final long effectiveTimestamp, final String type) {
        this.p = price;
        this.ets = effectiveTimestamp;
        this.t = type;
    }
}
