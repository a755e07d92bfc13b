package com.fenlevex.android.domain.model.store;

import com.fenlevex.android.domain.model.user.User;

public class CoinzPackProduct extends Product {

    /**
     * Not final: the inventory overwrites it through setCoinz with the amount the server reports
     * after construction.
     */
    private int coinz;
    private final float price;
    private final int bonus;

    /**
     * Constructor for CoinzPack product type (a pack of coins that the user can purchase).
     *
     * @param externalId ID used by the billing service to identify each of the packs.
     * @param coinz      Amount of coins that will be "credited" to the User.
     */
    public CoinzPackProduct(String externalId, int coinz, float price, int bonus) {
        // The description comes from the coin count given here, e.g. 100 gives "100 coinz", and
        // does not follow later setCoinz changes. Packs are always consumable.
        super(externalId, coinz + " coinz", true);
        this.coinz = coinz;
        this.price = price;
        this.bonus = bonus;
    }

    /**
     * After user payment, this method adds the (previously purchased) number of coins into the User
     * account.
     *
     * @param user the User which will receive the coins from the coin package purchase.
     */
    @Override
    public void grantTo(User user) {
        user.addCoinz(coinz);
    }

    public int getCoinz() {
        return this.coinz;
    }

    public float getPriceValue() {
        return this.price;
    }

    public int getBonus() {
        return this.bonus;
    }

    /**
     * Package-private, so only this package (the inventory's server refresh) can change the
     * granted amount.
     */
    void setCoinz(int coinz) {
        this.coinz = coinz;
    }
}
