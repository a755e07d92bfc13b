/*
 * Stand-in for the SKU listing class of the Play in-app billing v3 helper (billing is not rebuilt
 * here; see IabHelper): the store listing of one SKU, with its formatted price, the price in
 * millionths of the currency unit and the currency code.
 */
package com.fenlevex.android.billing.iab;

public class SkuDetails {
    private final String sku;
    private final String price;
    private final long priceMicros;
    private final String currency;

    public SkuDetails(String sku, String price, long priceMicros, String currency) {
        this.sku = sku;
        this.price = price;
        this.priceMicros = priceMicros;
        this.currency = currency;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public String getCurrency() {
        return currency;
    }
}
