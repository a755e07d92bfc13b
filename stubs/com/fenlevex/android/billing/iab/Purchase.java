/*
 * Stand-in for the purchase class of the Play in-app billing v3 helper (billing is not rebuilt here;
 * see IabHelper): one purchase, with its item type, SKU, the signed purchase JSON and its signature.
 * The stand-in helper makes one only for a purchase that test code has set to paid.
 */
package com.fenlevex.android.billing.iab;

public class Purchase {
    private final String itemType;
    private final String sku;
    private final String signedData;
    private final String signature;

    public Purchase(String itemType, String sku, String signedData, String signature) {
        this.itemType = itemType;
        this.sku = sku;
        this.signedData = signedData;
        this.signature = signature;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getSignedData() {
        return signedData;
    }

    public String getSignature() {
        return signature;
    }
}
