/*
 * Sends purchase, lifecycle and disable calls to one a_2 instance that the constructor builds from
 * the application context and a one-entry parameter map. A purchase passes a string resource
 * formatted with the SKU, along with null. onStart calls a(), onStop calls b(), and disable calls
 * b() and then c().
 */
package com.fenlevex.android.analytics;

import android.app.Activity;

import com.kochava.android.tracker.a_2;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.domain.model.store.Product;

import java.util.HashMap;

public class KochavaAnalytics extends AnalyticsAdapter {
    private final a_2 tracker;

    public KochavaAnalytics(Fenlevex fenlevex, boolean cleanInstall) {
        super(fenlevex, cleanInstall);
        HashMap<String, String> params = new HashMap<String, String>();
        // The map's only entry, "kochava_app_id", takes its value from getDefaultHostName().
        params.put("kochava_app_id", fenlevex.getDefaultHostName());
        tracker = new a_2(fenlevex, params);
    }

    @Override
    public void trackProductPurchase(Product product, boolean consumable, long price) {
        final String sku = product.getSku();

        // The SKU fills the ga_label_inapp format string; consumable and price are not sent.
        tracker.a(fenlevex.getString(R.string.ga_label_inapp, sku), null);
    }

    @Override
    public void onStart(Activity activity) {
        tracker.a();
    }

    @Override
    public void onStop(Activity activity) {
        tracker.b();
    }

    @Override
    public void disable() {
        tracker.b();
        tracker.c();
    }
}
