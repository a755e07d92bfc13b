package com.fenlevex.android.domain.model.store;

/**
 * The store's price of one billing SKU, handed from the billing inventory to its Product.
 */
public class ProductSpecification {

    public final String sku;
    public final String localPrice;
    public final long priceMicros;
    public final String currency;

    public ProductSpecification(String sku, String localPrice, long priceMicros, String currency) {
        this.sku = sku;
        this.localPrice = localPrice;
        this.priceMicros = priceMicros;
        this.currency = currency;
    }
}
