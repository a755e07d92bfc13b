/*
 * Callbacks the store uses to report spinner visibility and purchase outcomes to its caller.
 */
package com.fenlevex.android.domain.model.store;

import com.fenlevex.android.billing.iab.Purchase;

public interface FenlevexStoreListener {

    void willShowLoadingSpinner();

    void willHideLoadingSpinner();

    void onProductPurchased(Purchase purchase);

    /**
     * Receives the billing result's message here, not a SKU.
     */
    void onProductPurchaseFailed(String sku, int responseCode);

    void onProductPurchaseRegistrationFailed(Product product);

}
