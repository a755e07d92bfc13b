/*
 * Holds one board's catalogue entry, and every field is fixed at construction except purchased.
 */
package com.fenlevex.android.domain.model.board;

import com.fenlevex.android.domain.model.virtualproducts.ProductOffer;

/**
 * A game board the user may own or buy. purchased is set once a purchase goes through.
 */
public class BasicGameMap {

    public final long id;
    public final String name;
    public final String description;
    public final int price;
    public final ProductOffer offer;
    /**
     * Public and mutable, so every holder of this object sees a change at once, and nothing here
     * tells anyone of it.
     */
    public boolean purchased;
    public final int version;
    public final String externalChallengeUrl;

    public BasicGameMap(long id, String name, String description, int price, ProductOffer offer, boolean purchased,
            int version, String externalChallengeUrl) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.price = price;
        this.offer = offer;
        this.purchased = purchased;
        this.version = version;
        this.externalChallengeUrl = externalChallengeUrl;
    }
}
