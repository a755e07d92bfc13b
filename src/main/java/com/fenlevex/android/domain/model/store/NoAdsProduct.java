package com.fenlevex.android.domain.model.store;

/**
 * Represents the feature that disables ads inside the app.
 */
public class NoAdsProduct extends Feature {

    public NoAdsProduct(String inventoryKey) {
        // Fixed feature id 1, distinct from PersonalStatsProduct's 2.
        super(inventoryKey, 1);
    }

}
