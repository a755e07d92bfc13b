/*
 * Callback the store fires when a refresh finds unregistered consumable purchases.
 */
package com.fenlevex.android.domain.model.store;

public interface FenlevexStoreRefreshProductListener {

    void onHasUnregisteredProducts();

}
