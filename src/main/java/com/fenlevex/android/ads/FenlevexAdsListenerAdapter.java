/*
 * Gives every FenlevexAdsListener callback an empty body, so a subclass overrides only the events
 * it needs.
 */
package com.fenlevex.android.ads;

import android.os.Bundle;

/**
 * Abstract only so that it cannot be instantiated directly; no method is left unimplemented.
 */
public abstract class FenlevexAdsListenerAdapter implements FenlevexAdsListener {
    @Override
    public void onShow(String adUnit, String net) {
    }

    @Override
    public void onFail(String adUnit, boolean willRetry) {
    }

    @Override
    public void onClick(String adUnit, String net) {
    }

    @Override
    public void onCache() {
    }

    @Override
    public void onDismissFullscreen() {
    }

    @Override
    public void onRewardCompleted(String adUnitId, String net, Bundle resultBundle) {
    }
}
