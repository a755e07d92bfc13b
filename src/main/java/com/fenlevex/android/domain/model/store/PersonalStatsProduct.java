package com.fenlevex.android.domain.model.store;

/**
 * Represents the feature that enables the statistics module for the player.
 */
public class PersonalStatsProduct extends Feature {

    public PersonalStatsProduct(String inventoryKey) {
        // Fixed feature id 2, distinct from NoAdsProduct's 1.
        super(inventoryKey, 2);
    }
}
