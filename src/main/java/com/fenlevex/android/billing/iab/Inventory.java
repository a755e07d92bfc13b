package com.fenlevex.android.billing.iab;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an inventory of SKU details and purchase details.
 */
public class Inventory {
    /**
     * Both maps are keyed by SKU, so adding a second entry with the same SKU replaces the earlier
     * one.
     */
    Map<String, SkuDetails> skuDetails = new HashMap<>();
    Map<String, Purchase> purchases = new HashMap<>();

    Inventory() {
    }

    /**
     * Returns the purchase for an in-app product.
     *
     * @param sku The sku of the item
     * @return The purchase for the requested product, or null if there is none.
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    /**
     * Returns the listing details of all products in this inventory.
     *
     * @return The listing data of all products.
     */
    public Collection<SkuDetails> getSkuDetails() {
        // This is a live view of the map, so details added later show up in it.
        return skuDetails.values();
    }

    public void removePurchase(String sku) {
        if (purchases.containsKey(sku)) {
            purchases.remove(sku);
        }
    }

    /**
     * Collects the SKUs of owned purchases of the given item type. The order is not defined, and
     * the list is empty when nothing matches.
     */
    List<String> getSkusOfType(String itemType) {
        List<String> result = new ArrayList<>();
        for (Purchase purchase : purchases.values()) {
            if (purchase.getItemType().equals(itemType)) {
                result.add(purchase.getSku());
            }
        }
        return result;
    }

    public List<Purchase> getAllPurchases() {
        // Returns a copy, so changing the list does not change the inventory.
        return new ArrayList<>(purchases.values());
    }

    void addSkuDetails(SkuDetails d) {
        skuDetails.put(d.getSku(), d);
    }

    void addPurchase(Purchase p) {
        purchases.put(p.getSku(), p);
    }

}
