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
     * An ad listener that is also told whether the ad loaded: onCache reports a loaded ad, onFail
     * one that failed to load.
     */
    abstract class Listener extends FenlevexAdsListenerAdapter {
        public abstract void onLoad(boolean successful);

        @Override
        public void onCache() {
            onLoad(true);
        }

        @Override
        public void onFail(String adUnit, boolean willRetry) {
            onLoad(false);
        }
    }
}
