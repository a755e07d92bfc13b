package com.fenlevex.android.domain.model.store;

import com.fenlevex.android.domain.model.user.User;

import java.math.BigDecimal;

/**
 * Representation of an item which can be purchased using the {@link FenlevexStore}.
 */
public abstract class Product {

    private final String sku;
    private final String description;
    private final boolean consumable;
    private String localPrice;
    private long priceMicros;
    private String currency;


    /**
     * Basic constructor.
     *
     * @param sku          uniquely identifies the product in the application.
     * @param description  human-readable product description.
     * @param consumable   indicates whether the product can be bought on multiple occasions (for example
     *                     the "Coin packs"). In contrast 'non-consumable' items are features that the
     *                     player obtains once.
     */
    public Product(String sku, String description, boolean consumable) {
        this.sku = sku;
        this.description = description;
        this.consumable = consumable;
        // "--" marks a price not yet loaded from billing. isPriceUnset compares against this exact
        // text, so setDetails passing "--" also reads as unset.
        this.localPrice = "--";
    }

    /**
     * Returns the product's identifier.
     */
    public String getSku() {
        return sku;
    }

    /**
     * Package-private, called when billing SKU details arrive. Until then priceMicros is 0 and
     * currency is null.
     */
    void setDetails(String localPrice, long priceMicros, String currency) {
        this.localPrice = localPrice;
        this.priceMicros = priceMicros;
        this.currency = currency;
    }

    public boolean isPriceUnset() {
        return "--".equals(localPrice);
    }

    /**
     * Return the localized price of this product.
     */
    public String getLocalPrice() {
        return localPrice;
    }

    /**
     * Whether the product can be consumed.
     */
    public boolean isConsumable() {
        return consumable;
    }

    /**
     * Return the price of this product as a standard {@link java.math.BigDecimal}.
     */
    public BigDecimal getPrice() {
        // priceMicros counts millionths of the currency unit: 1990000 becomes 1.990000. Before
        // setDetails this gives 0.
        return BigDecimal.valueOf(priceMicros, 6);
    }

    /**
     * Return the currency code of the price of this product.
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Applies the product to a game user account.
     */
    public abstract void grantTo(User player);

}
