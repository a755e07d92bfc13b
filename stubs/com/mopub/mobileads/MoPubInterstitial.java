/*
 * Stand-in for MoPub's com.mopub.mobileads.MoPubInterstitial (a full-screen ad; not rebuilt here),
 * with the rewarded listener of the patched SDK that the app builds on. There are no ads here:
 * every load or refresh logs the ad unit asked for (tag "MoPub", as the SDK logs its requests) and
 * reports a failed load (NO_FILL) to the listener on the main thread, so the interstitial is never
 * ready and show shows nothing.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MoPubInterstitial {
    private Map<String, Object> localExtras = new HashMap<String, Object>();
    private InterstitialAdListener interstitialAdListener;
    private final String adUnitId;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
        this.localExtras = localExtras;
    }

    public Map<String, Object> getLocalExtras() {
        return localExtras;
    }

    public void setKeywords(String keywords) {
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public void load() {
        Log.d("MoPub", "No ad for interstitial " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interstitialAdListener != null) {
                    interstitialAdListener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public void forceRefresh() {
        load();
    }

    public boolean isReady() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        interstitialAdListener = null;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public interface RewardedInterstitialAdListener extends InterstitialAdListener {
        void onRewardedInterstitialCompleted(MoPubInterstitial interstitial, Bundle reward);
    }
}
