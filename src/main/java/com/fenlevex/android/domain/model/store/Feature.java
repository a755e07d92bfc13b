package com.fenlevex.android.domain.model.store;

import com.fenlevex.android.domain.model.user.User;

/**
 * Represents an in-game feature that can be activated by the user by purchasing it via
 * the {@link com.fenlevex.android.domain.model.store.FenlevexStore}.
 * <p/>
 * Features are automatically redeemed upon purchase (rather than being consumable products which
 * are redeemed on-demand' as they are used).
 */
public abstract class Feature extends Product {

    /**
     * Uniquely identifies the feature in the application code;
     */
    private final int featureId;

    /**
     * Every feature is non-consumable with an empty description. The feature id tells the kind
     * apart.
     */
    public Feature(String inventoryKey, int featureId) {
        super(inventoryKey, "", false);
        this.featureId = featureId;
    }

    @Override
    public void grantTo(User user) {
        // The user receives the feature object itself rather than an amount.
        user.addFeature(this);
    }

    /**
     * Returns the feature identifier.
     */
    public int getFeatureId() {
        return featureId;
    }
}
