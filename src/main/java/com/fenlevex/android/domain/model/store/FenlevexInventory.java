package com.fenlevex.android.domain.model.store;

import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Representation of the game inventory (i.e. the items the store has for the player to purchase).
 */
public class FenlevexInventory extends AbstractModel<ModelListener> {

    private final String primaryFeatureSku;
    private final String secondaryFeatureSku;
    private final List<String> coinzPackSkus;
    private boolean loaded = false;
    /**
     * Keyed by SKU. Registering two products with the same SKU keeps only the last, so the
     * features and packs need distinct SKUs.
     */
    final Map<String, Product> products = new HashMap<String, Product>();
    private final ServerConnection serverConnection;

    /**
     * Basic constructor.
     *
     * @param secondaryFeature secondary feature of this version of the store.
     * @param primaryFeature   primary feature of this version of the store.
     * @param coinzPacks       the "coin" products for this version of the store.
     */
    public FenlevexInventory(
            Product secondaryFeature, Product primaryFeature, List<Product> coinzPacks, ServerConnection serverConnection) {
        this.serverConnection = serverConnection;
        // Only the SKUs are kept. The primary and secondary getters cast the looked-up product to
        // Feature, so both arguments must be Feature instances.
        this.primaryFeatureSku = primaryFeature.getSku();
        this.register(primaryFeature);
        this.secondaryFeatureSku = secondaryFeature.getSku();
        this.register(secondaryFeature);
        // Keeps the caller's pack order for getCoinzPacks, since the map has no order.
        coinzPackSkus = new ArrayList<String>();
        for (Product coinzPack : coinzPacks) {
            this.register(coinzPack);
            coinzPackSkus.add(coinzPack.getSku());
        }

        // The server fetch starts inside the constructor, so serverConnection must be assigned
        // first. Coin amounts may change at any time after construction.
        refreshCoinzPrices();
    }

    private void register(Product product) {
        this.products.put(product.getSku(), product);
    }

    /**
     * Billing SKUs not registered here are skipped. The inventory is marked loaded and listeners
     * are notified even if nothing matched or the list is empty.
     */
    void applySpecifications(List<ProductSpecification> specs) {
        for (ProductSpecification spec : specs) {
            Product product = products.get(spec.sku);
            if (product == null) {
                continue;
            }
            product.setDetails(spec.localPrice, spec.priceMicros, spec.currency);
        }
        this.loaded = true;
        this.notifyModelRefresh();
    }

    /**
     * Return the secondary {@link com.fenlevex.android.domain.model.store.Feature} of this inventory.
     */
    public Feature getSecondaryFeature() {
        return (Feature) products.get(this.secondaryFeatureSku);
    }

    /**
     * Returns a list with all the SKUs of this inventory.
     */
    public List<String> getSkus() {
        // A copy in map order. Changing it does not affect the inventory.
        return new ArrayList<String>(products.keySet());
    }

    /**
     * Returns the list of CoinzPacks in this inventory.
     */
    public List<CoinzPackProduct> getCoinzPacks() {
        List<CoinzPackProduct> list = new ArrayList<CoinzPackProduct>();
        for (String skuCoinz : coinzPackSkus) {
            // The cast requires every registered pack to be a CoinzPackProduct.
            list.add((CoinzPackProduct) products.get(skuCoinz));
        }
        return list;
    }

    /**
     * Returns the product for the given SKU.
     */
    public Product getProduct(String sku) {
        return products.get(sku);
    }

    /**
     * Fetches the coin packs from the server and updates the coin amounts of the matching packs.
     */
    public void refreshCoinzPrices() {

        // A failed request leaves the current coin amounts as they are.
        serverConnection.getRealMoneyProducts(new ResponseListener<List<CoinzPackProduct>>() {
            @Override
            public void onSuccess(List<CoinzPackProduct> result) {
                updateCoinzPrices(result);
            }

            @Override
            public void onFailed(ServerConnection.FenlevexErrorCode errorCode, String reason, String reasonPhrase, Map<String, Object> args) {
            }
        });
    }

    /**
     * Every coinzPack has a "coin" quantity (ie: 100). This method searches the existing coinPacks for
     * each returned pack and updates their coin value.
     */
    private void updateCoinzPrices(List<CoinzPackProduct> serverResponseCoinz) {

        Product product;

        for (CoinzPackProduct responseCoinz : serverResponseCoinz) {

            // Server packs with unknown SKUs, or SKUs mapped to another product type, are ignored.
            // Only the coin amount is copied, and listeners are not notified.
            product = this.products.get(responseCoinz.getSku());

            if (product != null && product instanceof CoinzPackProduct) {
                ((CoinzPackProduct) product).setCoinz(responseCoinz.getCoinz());
            }
        }
    }

    public String getPrimaryFeatureSku() {
        return primaryFeatureSku;
    }

    public Feature getPrimaryFeature() {
        return (Feature) products.get(this.primaryFeatureSku);
    }
}
