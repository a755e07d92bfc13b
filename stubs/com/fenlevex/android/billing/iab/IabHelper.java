/*
 * Stand-in for the Play in-app billing v3 helper IabHelper (billing is not rebuilt here; this machine
 * has no Play store). It answers unpaid: setup succeeds; an inventory query lists each SKU asked for
 * at the price the app's own price lists give it (pricesRegularProducts in cents, coinz_prices in
 * whole units) and the purchases owned; every purchase flow ends with the result a cancelled purchase
 * gives, and no purchase; consuming succeeds. Each operation ends at once and its listener is called
 * on the main thread. As on the store, a paid purchase stays owned until it is consumed. No purchase screen is started, so no activity result belongs to it.
 * Only test code may make purchases paid, by setting paidSignature from this package; no main code
 * does.
 */
package com.fenlevex.android.billing.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.fenlevex.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.UUID;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String ITEM_TYPE_INAPP = "inapp";
    private static final String CURRENCY = "EUR";

    /**
     * Null in every run of the app, so every purchase ends unpaid. Set by test code alone (from this
     * package): while it is not null a purchase flow ends paid, its purchase signed with it.
     */
    static String paidSignature;

    /** The purchases owned and not consumed, for the life of the process as on the store's account. */
    private static final List<Purchase> owned = new ArrayList<Purchase>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IabHelper(Context ctx, String base64PublicKey) {
        context = ctx.getApplicationContext();
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void dispose() {
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        startOperation("refresh inventory");
        final Inventory inventory = new Inventory();
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                inventory.addSkuDetails(listing(sku));
            }
        }
        for (Purchase purchase : owned) {
            inventory.addPurchase(purchase);
        }
        endOperation();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener, String extraData) {
        startOperation("launchPurchaseFlow");
        final Purchase purchase = paidSignature == null ? null : new Purchase(ITEM_TYPE_INAPP, sku, purchaseData(sku, extraData), paidSignature);
        final IabResult result = purchase == null
                ? new IabResult(IABHELPER_USER_CANCELLED, "User canceled.")
                : new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
        if (purchase != null) {
            owned.add(purchase);
        }
        endOperation();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(result, purchase);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        startOperation("consume");
        owned.remove(purchase);
        endOperation();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
            }
        });
    }

    void startOperation(String operation) {
    }

    void endOperation() {
    }

    /** The listing of one SKU, at the price the app's price lists give it (0 for a SKU they lack). */
    private SkuDetails listing(String sku) {
        Resources resources = context.getResources();
        long priceMicros = 0;
        for (String entry : resources.getStringArray(R.array.pricesRegularProducts)) {
            String[] skuAndCents = entry.split("\\|");
            if (skuAndCents[0].equals(sku)) {
                priceMicros = Long.parseLong(skuAndCents[1]) * 10000;
            }
        }
        String[] coinzSkus = resources.getStringArray(R.array.coinz_sku_list);
        int[] coinzPrices = resources.getIntArray(R.array.coinz_prices);
        for (int i = 0; i < coinzSkus.length; i++) {
            if (coinzSkus[i].equals(sku)) {
                priceMicros = coinzPrices[i] * 1000000L;
            }
        }
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(CURRENCY));
        return new SkuDetails(sku, format.format(priceMicros / 1000000.0), priceMicros, CURRENCY);
    }

    /** The purchase JSON that billing signs, as the server reads it. */
    private String purchaseData(String sku, String developerPayload) {
        try {
            JSONObject data = new JSONObject();
            data.put("packageName", context.getPackageName());
            data.put("productId", sku);
            data.put("purchaseTime", System.currentTimeMillis());
            data.put("purchaseState", 0);
            data.put("developerPayload", developerPayload);
            data.put("purchaseToken", UUID.randomUUID().toString());
            return data.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
