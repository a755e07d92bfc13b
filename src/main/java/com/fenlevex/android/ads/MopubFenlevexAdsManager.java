/*
 * Wraps MoPub interstitials and banners behind FenlevexInterstitial and FenlevexAdView, turning
 * each MoPub callback into analytics and listener calls. The manager holds the activity that
 * builds interstitials and finds banner views, plus the analytics bean that each wrapper reads
 * through its adsManager field. An interstitial wrapper puts analytics first in its listener list
 * and notifies listeners in insertion order. A banner wrapper calls analytics directly and shows
 * or hides the MoPub view, and its optional container, on load and failure.
 */
package com.fenlevex.android.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.analytics.FenlevexAnalytics;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@EBean
public class MopubFenlevexAdsManager implements FenlevexAdsManager {
    /**
     * Used both to construct each MoPubInterstitial and to look up banner views by id.
     */
    final Activity activity;

    public MopubFenlevexAdsManager(Context context) {
        // The cast throws ClassCastException unless the context is a FenlevexActivity, so this
        // bean must be created from that activity.
        this.activity = (FenlevexActivity) context;
    }

    /**
     * The generated subclass assigns this only after this constructor returns. Wrappers read it
     * when they are created, so obtain the manager through MopubFenlevexAdsManager_.create.
     */
    @Bean
    FenlevexAnalytics analytics;

    /**
     * Registers itself as the MoPubInterstitial listener in its constructor, so every MoPub event
     * for this unit arrives here and fans out to the listener list.
     */
    static class MopubFenlevexInterstitial implements MoPubInterstitial.RewardedInterstitialAdListener, FenlevexInterstitial {

        /**
         * Starts false, so retryIfFailed does nothing before the first failure;
         * onInterstitialFailed sets it, and load, onInterstitialLoaded and retryIfFailed clear it.
         */
        private boolean failed;

        final MopubFenlevexAdsManager adsManager;
        private final MoPubInterstitial interstitial;
        private final String adUnitId;
        /**
         * Kept in insertion order and allowed to hold duplicates; a listener added twice hears
         * each event twice. Do not add listeners or call destroy from inside a callback, because
         * the for-each loops would then throw ConcurrentModificationException.
         */
        private final List<FenlevexAdsListener> listeners;

        public MopubFenlevexInterstitial(MopubFenlevexAdsManager adsManager, String adUnitId, String keywords) {
            this.adsManager = adsManager;
            this.listeners = new LinkedList<FenlevexAdsListener>();
            this.adUnitId = adUnitId;
            this.interstitial = new MoPubInterstitial(adsManager.activity, adUnitId);
            // The extras always carry "keywords", even when it is null or empty. setKeywords runs
            // only for a non-empty value, so "" reaches the extras but not setKeywords.
            Map<String, Object> localExtras = new HashMap<String, Object>();
            localExtras.put("keywords",keywords);
            interstitial.setLocalExtras(localExtras);
            if (keywords!=null && !keywords.equals("")) {
                Log.d("Mopub","sending keyword:["+keywords+"]");
                interstitial.setKeywords(keywords);
            }

            interstitial.setInterstitialAdListener(this);
            // Registered first, so analytics is notified before any listener given to addListener.
            listeners.add(adsManager.analytics);
        }

        @Override
        public void load() {
            // Clearing the flag means that a retryIfFailed made after this call does nothing until
            // a new failure is reported.
            interstitial.load();
            failed = false;
        }

        @Override
        public void retryIfFailed() {
            // The flag is cleared before the refresh, so repeated calls made before the next MoPub
            // callback cause only one forceRefresh.
            if (failed) {
                failed = false;
                interstitial.forceRefresh();
            }
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial mopubInterstitial) {
            for(FenlevexAdsListener el: listeners) el.onClick(adUnitId,"mopub");
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial mopubInterstitial) {
            for(FenlevexAdsListener el: listeners) el.onDismissFullscreen();
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial mopubInterstitial, MoPubErrorCode moPubErrorCode) {
            // Always reports willRetry as false. Each listener that is also a Listener then gets
            // onLoad(false), before the loop moves on to the next listener.
            failed = true;
            for(FenlevexAdsListener el: listeners) {
                el.onFail(adUnitId, false);
                if (el instanceof Listener) ((Listener) el).onLoad(false);
            }
        }

        @Override
        public void onInterstitialLoaded(MoPubInterstitial mopubInterstitial) {
            // For each listener in turn, onCache runs first and then onLoad(true) if the listener
            // is a Listener.
            failed = false;
            for(FenlevexAdsListener el: listeners) {
                el.onCache();
                if (el instanceof Listener) ((Listener) el).onLoad(true);
            }
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial mopubInterstitial) {
            for(FenlevexAdsListener el: listeners) el.onShow(adUnitId,"mopub");
        }

        @Override
        public void addListener(FenlevexAdsListener listener) {
            this.listeners.add(listener);
        }

        @Override
        public boolean show() {
            // Returns false without showing anything when no ad is cached, so the caller decides
            // whether to load again.
            if (interstitial.isReady()) {
                interstitial.show();
                return true;
            }
            return false;
        }

        @Override
        public void destroy() {
            interstitial.destroy();
            listeners.clear();
        }

        @Override
        public boolean isReady() {
            // interstitial is final and set in the constructor, so only MoPub's own readiness
            // decides the result.
            return interstitial != null && interstitial.isReady();
        }

        @Override
        public void setRewarded(boolean reward) {
            // Adds "rewarded" to the map read back through getLocalExtras, next to the "keywords"
            // entry set in the constructor.
            interstitial.getLocalExtras().put("rewarded",reward);
        }

        @Override
        public void onRewardedInterstitialCompleted(MoPubInterstitial interstitial, Bundle reward) {
            // The reward Bundle is passed to every listener unchanged, with "mopub" as the network
            // name.
            for(FenlevexAdsListener el: listeners) el.onRewardCompleted(adUnitId, "mopub", reward);
        }
    }

    /**
     * Wraps a MoPubView that already exists in the layout. The loaded flag stops load from
     * requesting another ad once one has arrived, until a failure clears it.
     */
    static class MopubFenlevexBannerView implements MoPubView.BannerAdListener, FenlevexAdView {

        final MopubFenlevexAdsManager adsManager;
        /**
         * May be null. destroy sets it to null, so later visibility changes skip it.
         */
        private View container;
        private final MoPubView view;
        private boolean loaded;

        public MopubFenlevexBannerView(MopubFenlevexAdsManager adsManager, MoPubView view, View container, String keywords) {
            this.adsManager = adsManager;
            this.loaded = false;
            this.view = view;
            this.container = container;
            view.setBannerAdListener(this);
            // Unlike the interstitial, the keywords go only into the local extras and setKeywords
            // is never called.
            Map<String, Object> localExtras = new HashMap<String, Object>();
            localExtras.put("keywords",keywords);
            view.setLocalExtras(localExtras);
        }

        @Override
        public void onBannerClicked(MoPubView moPubView) {
            // Banner events go straight to analytics; banners have no listener list.
            adsManager.analytics.onClick(moPubView.getAdUnitId(),"mopub");
        }

        @Override
        public void onBannerCollapsed(MoPubView moPubView) {
            adsManager.analytics.trackAdCollapsed();
        }

        /**
         * An expanded banner is reported to analytics as a show.
         */
        @Override
        public void onBannerExpanded(MoPubView moPubView) {
            adsManager.analytics.onShow(moPubView.getAdUnitId(),"mopub");
        }

        @Override
        public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {
            adsManager.analytics.onFail(moPubView.getAdUnitId(),false);
            // Hides both views and clears loaded, so the next load() requests a new ad.
            moPubView.setVisibility(View.GONE);
            if (container!=null) container.setVisibility(View.GONE);
            loaded = false;
        }

        @Override
        public void onBannerLoaded(MoPubView moPubView) {
            adsManager.analytics.onCache();
            view.setVisibility(View.VISIBLE);
            if (container!=null) container.setVisibility(View.VISIBLE);
            loaded = true;
        }

        @Override
        public void load() {
            // Once a banner has loaded, this does nothing; use refresh to replace the ad.
            if (!loaded) view.loadAd();
        }

        @Override
        public void hide() {
            view.setVisibility(View.GONE);
            if (container!=null) container.setVisibility(View.GONE);
        }

        @Override
        public void destroy() {
            // loaded is not reset here, so a later load() on this wrapper still does nothing after
            // a successful load.
            view.destroy();
            if (container!=null) container.setVisibility(View.GONE);
            container = null;
        }

        @Override
        public void refresh() {
            // Forces a new request whatever the loaded flag holds.
            view.forceRefresh();
        }
    }

    public FenlevexAdView createBannerView(int viewId, String adId, View container, String keywords) {
        // viewId must name a MoPubView in the activity's layout. A view of another type makes the
        // cast throw ClassCastException, and an id that is not found fails at setAdUnitId.
        MoPubView view = (MoPubView) activity.findViewById(viewId);
        view.setAdUnitId(adId);
        return new MopubFenlevexBannerView(this,view,container, keywords);
    }

    public FenlevexInterstitial createInterstitial(String adId, String keywords) {
        // Each call builds a fresh MoPubInterstitial with analytics already registered as a
        // listener.
        return new MopubFenlevexInterstitial(this,adId, keywords);
    }

    public void destroyBannerView(int viewId) {
        View view = activity.findViewById(viewId);
        // The instanceof check makes an unknown id or a view of another type a no-op. The
        // wrapper's container is left as it is.
        if (view instanceof MoPubView) {
            ((MoPubView) view).destroy();
        }
    }
}
