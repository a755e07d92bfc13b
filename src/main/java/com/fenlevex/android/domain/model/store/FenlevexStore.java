package com.fenlevex.android.domain.model.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.analytics.FenlevexAnalytics;
import com.fenlevex.android.billing.iab.IabHelper;
import com.fenlevex.android.billing.iab.IabResult;
import com.fenlevex.android.billing.iab.Inventory;
import com.fenlevex.android.billing.iab.Purchase;
import com.fenlevex.android.billing.iab.SkuDetails;
import com.fenlevex.android.billing.iab.SynchronizedIabHelper;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.billing.Receipt;
import com.fenlevex.android.server.ServerConfigDownloadService;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * The store performs the operations the user needs in order to purchase (or restore) items using
 * in-app billing. It validates the transactions with the server and performs the necessary actions
 * (updating user resources or features) to grant the purchased items to the player.
 */
@EBean
public class FenlevexStore {

    @RootContext
    Context context;

    @Bean
    ServerConnection serverConnection;

    @Bean
    UserDatabase userDatabase;

    @Bean
    ServerConfigDownloadService serverConfigDownloadService;

    @Bean
    FenlevexAnalytics analytics;

    @App
    Fenlevex app;

    private SynchronizedIabHelper iabHelper;

    private FenlevexInventory inventory;

    FenlevexStoreListener listener;

    /**
     * Null until an inventory query succeeds. isOwned, restores and the unregistered check all
     * treat null as having no purchases.
     */
    Inventory iabInventory; // stores a copy of the last retrieved billing inventory

    private FenlevexStoreRefreshProductListener refreshListener;

    /**
     * Set by each inventory check and by registration failures. Cleared whenever any purchase
     * registers.
     */
    boolean hasUnregisteredProducts;
    /**
     * Makes nested show calls notify the listener only once. Hiding always notifies.
     */
    private boolean spinnerShowing;

    IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            // On failure the previous cached inventory and prices stay in place.
            if (result.isFailure()) {
                Log.d(TAG, "Query inventory was unsuccessful.");
                return;
            }
            // Must be stored before checkUnregisteredProducts, which reads this field rather than
            // the argument.
            iabInventory = inventory;
            applyInventory(inventory);
            checkUnregisteredProducts();
        }
    };

    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + info);

            if (result.isFailure()) {
                // refresh the inventory and notify the listener of the failure.
                queryInventory();

                notifyPurchaseFailed(result);

                return;
            }

            // A successful purchase is verified with the server before anything is granted.
            // Passing false lets analytics count it as a new sale.
            registerPurchase(info, false);
        }
    };

    IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {

        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // Drops the consumed purchase from the cache, so it no longer counts as owned or
            // unregistered.
            if (iabInventory != null && purchase != null) {
                iabInventory.removePurchase(purchase.getSku());
            }
            hideLoadingSpinner();
            if (listener != null) {
                // For consumables, the listener hears onProductPurchased from onPurchaseRegistered
                // and again here after consumption.
                listener.onProductPurchased(purchase);
            }
        }
    };

    /**
     * Becomes false only when a setup fails. A later successful setup sets it back to true.
     */
    boolean billingAvailable = true;
    StoreState state = StoreState.CLOSED;

    /**
     * Initializes the store.
     */
    public void open(Context context, FenlevexInventory shareData) {
        // setup is already in progress
        if (state == StoreState.OPENING) {
            // Calls made while setup is running are ignored, including their inventory argument.
            return;
        }
        if (state == StoreState.OPEN) {
            // When already open, only the inventory is swapped. The helper and the current
            // listener are kept.
            this.inventory = shareData;
            return;
        }
        state = StoreState.OPENING;
        this.inventory = shareData;
        // A fresh open drops any listener left from earlier use.
        this.listener = null;
        iabHelper = new SynchronizedIabHelper(context, app.getShareText());
        // start the billing setup
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // On failure the store returns to CLOSED, and later requests only hide the
                // spinner.
                if (!result.isSuccess()) {
                    billingAvailable = false;
                    close();
                } else {
                    billingAvailable = true;
                    state = StoreState.OPEN;
                }
            }
        });
    }

    /**
     * Closes the store.
     */
    @UiThread
    public void close() {
        // Listeners are cleared first so no late callback reaches them. Dispose errors are ignored
        // so the state always ends as CLOSED.
        listener = null;
        refreshListener = null;
        try {
            if (iabHelper != null) {
                iabHelper.dispose();
            }
        } catch (RuntimeException e) {
            // failures while disposing the helper are ignored
        }
        iabHelper = null;
        state = StoreState.CLOSED;
    }

    /**
     * Queries the billing inventory; the listener is told when there are unregistered products.
     */
    public void refreshProducts(FenlevexStoreRefreshProductListener listener) {
        // Replaces any earlier refresh listener, so only the latest one hears about unregistered
        // products.
        this.refreshListener = listener;
        runBillingRequest(new RefreshProductsBillingRequest(this));
    }

    /**
     * Returns true if the last inventory query found purchases of consumable products that are not
     * registered yet.
     */
    public boolean hasUnregisteredProducts() {
        return hasUnregisteredProducts;
    }

    /**
     * Registers the pending purchases of consumable products with the server and redeems their products.
     */
    public void restorePendingPurchases(FenlevexStoreListener listener) {
        this.listener = listener;
        Product product;
        // With no successful query yet this does nothing. Non-consumables are skipped here and
        // restored one at a time through restoreProduct.
        if (iabInventory != null) {
            for (Purchase purchase : iabInventory.getAllPurchases()) {
                product = this.inventory.getProduct(purchase.getSku());
                if (product != null && product.isConsumable()) {
                    registerPurchase(purchase, false);
                }
            }
        }
    }

    /**
     * Returns the in-memory store inventory.
     */
    public FenlevexInventory getInventory() {
        return inventory;
    }

    /**
     * Launches the purchase flow for a product.
     */
    @UiThread
    public void purchaseProduct(Activity context, Product product, FenlevexStoreListener listener) {
        // Set before showing the spinner, because showLoadingSpinner only notifies a non-null
        // listener.
        this.listener = listener;
        showLoadingSpinner();
        FenlevexBillingRequest request = new PurchaseProductBillingRequest(this, context, product, listener);
        runBillingRequest(request);
    }

    /**
     * Returns true if the user already owns the product (i.e. the billing inventory reports the user
     * has bought the item already).
     */
    public boolean isOwned(Product product) {
        // Uses the last queried inventory. Returns false before any query succeeds, and after a
        // consumable has been consumed.
        return iabInventory != null && iabInventory.getPurchase(product.getSku()) != null;
    }

    /**
     * Registers the existing purchase of the product with the server so the item gets granted.
     */
    @UiThread
    public void restoreProduct(Product product, FenlevexStoreListener listener) {
        this.listener = listener;
        showLoadingSpinner();
        runBillingRequest(new RestoreProductBillingRequest(this, product));
    }

    /**
     * Receives result from the billing activity redirection.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        return (state == StoreState.OPEN) ? iabHelper.handleActivityResult(requestCode, resultCode, data) : false;
    }

    /**
     * Returns true if the store was able to initialize properly.
     */
    public boolean isBillingAvailable() {
        return billingAvailable;
    }

    @UiThread
    protected void showLoadingSpinner() {
        if (!spinnerShowing && listener != null) {
            listener.willShowLoadingSpinner();
            spinnerShowing = true;
        }
    }

    @UiThread
    protected void hideLoadingSpinner() {
        // Notifies even when no show was signalled, and always resets the flag.
        if (listener != null) {
            listener.willHideLoadingSpinner();
        }
        spinnerShowing = false;
    }

    @UiThread
    void checkUnregisteredProducts() {
        // Recomputed on each query. Any consumable purchase still held by billing counts, because
        // registered ones are consumed and removed.
        hasUnregisteredProducts = false;
        Product product;
        if (iabInventory != null) {
            for (Purchase purchase : iabInventory.getAllPurchases()) {
                product = this.inventory.getProduct(purchase.getSku());
                if (product != null && product.isConsumable()) {
                    hasUnregisteredProducts = true;
                }
            }
            // The refresh listener is called only when something is pending, never when nothing
            // is.
            if (hasUnregisteredProducts && refreshListener != null) {
                refreshListener.onHasUnregisteredProducts();
            }
        }
    }

    @UiThread
    protected void applyInventory(Inventory inventory) {

        List<ProductSpecification> specs = new ArrayList<ProductSpecification>();
        ProductSpecification spec;
        for (SkuDetails details : inventory.getSkuDetails()) {
            spec = new ProductSpecification(details.getSku(), details.getPrice(), details.getPriceMicros(), details.getCurrency());
            specs.add(spec);
        }
        // Billing SKU details supply the prices of matching products. This also marks the
        // inventory loaded.
        this.inventory.applySpecifications(specs);
    }

    @UiThread
    protected void notifyPurchaseFailed(IabResult result) {
        if (listener != null) {
            listener.onProductPurchaseFailed(result.getMessage(), result.getResponse());
        }
    }

    /**
     * Submits the purchase receipt to the server for verification.
     */
    protected void registerPurchase(final Purchase purchase, final boolean restoring) {
        // The server receives the signed data and signature. The price sent comes from billing
        // micros, so it is 0 until an inventory has been applied.
        Receipt receipt = new Receipt(purchase.getSignedData(), purchase.getSignature());   //sign-data, signature

        final Product product = this.inventory.getProduct(purchase.getSku());
        // A purchase whose SKU this inventory does not know only hides the spinner. No listener
        // callback follows.
        if (product != null) {

            ResponseListener<Void> channel = new AddPurchaseResponseListener(this, product, purchase, restoring);

            serverConnection.verifyPurchase(receipt, product.getPrice(), product.getCurrency(), channel);

        } else {
            hideLoadingSpinner();
        }
    }

    @UiThread
    protected void runBillingRequest(FenlevexBillingRequest runnable) {
        // An IllegalStateException from the request is treated as busy, and the request is run
        // again through the queue.
        if (state == StoreState.OPEN) {
            try {
                runnable.execute();
            } catch (IllegalStateException e) {
                queueBillingRequest(runnable);
            }
        }
        // Requests made while CLOSED are dropped. The spinner is hidden so the UI does not stay
        // blocked.
        if (state == StoreState.CLOSED) {
            hideLoadingSpinner();
            Log.w(TAG, "Store closed but " + runnable.getClass().getSimpleName() + " attempted");
        }
        if (state == StoreState.OPENING) {
            // retry the request while the store is initializing.
            queueBillingRequest(runnable);
        }
    }

    @UiThread
    protected void queueBillingRequest(final FenlevexBillingRequest runnable) {
        // TODO queue in a persistent implementation!!
        runBillingRequest(runnable);
    }

    /**
     * Completes a purchase registered with the server: consumes consumable purchases, tracks new
     * purchases and grants the product unless it was delivered already.
     *
     * @param purchase     the purchase payments receipt.
     * @param registration whether the server reported the product as already delivered.
     * @param restoring    whether the purchase is being restored from a previous purchase.
     */
    @UiThread
    protected void onPurchaseRegistered(Product product, Purchase purchase, boolean registration, boolean restoring) {
        // Any successful registration clears the flag, even if other purchases are still pending.
        hasUnregisteredProducts = false;
        if (product.isConsumable()) {
            // consume the purchase for re-purchase
            this.iabHelper.consumeAsync(purchase, consumeListener);
        }
        // Analytics counts only first deliveries: not restores, and not purchases the server had
        // already delivered.
        if (purchase != null && !restoring && !registration) {
            this.analytics.trackProductPurchase(product, true);
        }
        // Purchases the server reports as delivered are not granted again, so a retry cannot
        // credit coins twice.
        if (!registration) {
            product.grantTo(this.userDatabase.getUser());
        }
        if (listener != null) {
            iabHelper.waitForLock();
            listener.onProductPurchased(purchase);
        }
    }

    @UiThread
    protected void onPurchaseRegistrationFailed(Product product, Purchase purchase) {
        hideLoadingSpinner();
        if (listener != null) {
            listener.onProductPurchaseRegistrationFailed(product);
        }
    }

    private void queryInventory() {
        // Asks for SKU details for every inventory SKU, so applyInventory can fill in prices.
        iabHelper.queryInventoryAsync(true, inventory.getSkus(), inventoryListener);
    }

    private void launchPurchaseFlow(Activity context, Product product) {
        iabHelper.launchPurchaseFlow(
                context, product.getSku(), 10121,
                purchaseListener, "");
    }

    static class RefreshProductsBillingRequest implements FenlevexBillingRequest {

        final FenlevexStore store;

        RefreshProductsBillingRequest(FenlevexStore store) {
            this.store = store;
        }

        @Override
        public void execute() {
            store.queryInventory();
        }
    }

    static class PurchaseProductBillingRequest implements FenlevexBillingRequest {

        final FenlevexStore store;
        private final Activity activity;
        private final Product product;
        private final FenlevexStoreListener listener;

        public PurchaseProductBillingRequest(FenlevexStore store, Activity activity, Product product, FenlevexStoreListener listener) {
            this.store = store;
            this.activity = activity;
            this.product = product;
            this.listener = listener;
        }

        @Override
        public void execute() {
            // Items billing already reports as owned are not bought again; their existing purchase
            // is registered instead. The spinner is hidden first so restoreProduct's show call
            // notifies again despite the guard.
            if (store.isOwned(product)) {
                store.hideLoadingSpinner();
                store.restoreProduct(product, listener);
            } else {
                store.launchPurchaseFlow(activity, product);
            }
        }
    }

    static class RestoreProductBillingRequest implements FenlevexBillingRequest {

        final FenlevexStore store;
        private final Product product;

        public RestoreProductBillingRequest(FenlevexStore store, Product product) {
            this.store = store;
            this.product = product;
        }

        @Override
        public void execute() {
            Purchase purchase = null;
            if (store.iabInventory != null) {
                purchase = store.iabInventory.getPurchase(product.getSku());
            }
            // Without a cached purchase for the SKU nothing is registered; only the spinner is
            // hidden.
            if (purchase != null) {
                // Passing true keeps analytics from counting the restore as a new sale.
                store.registerPurchase(purchase, true);
            } else {
                store.hideLoadingSpinner();
            }
        }
    }

    static class AddPurchaseResponseListener implements ResponseListener<Void> {

        final FenlevexStore store;
        final Product product;
        final Purchase purchase;
        private final boolean restoring;

        public AddPurchaseResponseListener(FenlevexStore store, Product product, Purchase purchase, boolean restoring) {
            this.store = store;
            this.product = product;
            this.purchase = purchase;
            this.restoring = restoring;
        }

        @Override
        public void onFailed(ServerConnection.FenlevexErrorCode errorCode, String message, String errorHtml, Map<String, Object> detail) {
            // The product could not be registered against the server. So we need to settle the
            // user inventory to try to redeem it later.
            if (errorCode == ServerConnection.FenlevexErrorCode.PRODUCT_ALDREADY_DELIVERED) {
                // this purchase was registered already. so we just acknowledge the purchase and move on
                store.onPurchaseRegistered(product, purchase, true, false);
            } else {
                // Other errors mark a purchase as pending and query billing again. The failure
                // reaches the listener only if that query finds unregistered consumables.
                store.hasUnregisteredProducts = true;
                // This replaces the store's current refresh listener.
                store.refreshProducts(new FenlevexStoreRefreshProductListener() {
                    @Override
                    public void onHasUnregisteredProducts() {
                        store.onPurchaseRegistrationFailed(product, purchase);
                    }
                });
            }
            // Runs on every failure path, including after an already-delivered acknowledgement.
            store.hideLoadingSpinner();
        }

        @Override
        public void onSuccess(Void result) {
            // false because the server accepted this as a new delivery. The restoring flag is
            // passed through.
            store.onPurchaseRegistered(product, purchase, false, restoring);
            store.hideLoadingSpinner();
        }
    }

    /**
     * open moves CLOSED to OPENING, then to OPEN on setup success; a setup failure or close
     * returns to CLOSED.
     */
    static enum StoreState {CLOSED, OPENING, OPEN}

    private static final String TAG = "FenlevexStore";

    /**
     * A request may run again after an IllegalStateException, so execute must be repeatable.
     */
    public interface FenlevexBillingRequest {

        void execute();

    }
}
