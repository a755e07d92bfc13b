package com.fenlevex.android.ads;

/**
 * One fullscreen ad; show reports whether an ad was actually displayed.
 */
public interface FenlevexInterstitial {
    void load();
    void addListener(FenlevexAdsListener listener);
    void setRewarded(boolean reward);
    void retryIfFailed();
    boolean show();
    void destroy();
    boolean isReady();

    /**
     * A listener that also hears when a load has finished, successfully or not.
     */
    abstract class Listener extends FenlevexAdsListenerAdapter {
        public abstract void onLoad(boolean successful);
    }
}
