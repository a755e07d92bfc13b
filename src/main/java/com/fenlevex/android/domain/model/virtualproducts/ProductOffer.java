package com.fenlevex.android.domain.model.virtualproducts;

/**
 * A price change announced for a product: the price that applies from effectiveTimestamp on.
 */
public class ProductOffer {

    public final long effectiveTimestamp;
    public final String type;
    public final int price;

    public ProductOffer(long effectiveTimestamp, String type, int price) {
        this.effectiveTimestamp = effectiveTimestamp;
        this.type = type;
        this.price = price;
    }
}
