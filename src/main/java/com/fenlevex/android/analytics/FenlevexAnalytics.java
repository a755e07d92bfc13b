/*
 * Fans each app analytics call out to an ordered list of tracker objects that implement Analytics,
 * working out shared values once before the loop: the country code, user name, price, memory
 * figures and Facebook event names. The injected userPref, fenlevex and context must be set before
 * init runs. init parses the price table and calls setupAnalytics, which fills analyticsList
 * according to the analyticsEnabled preference. applyTrackingPreference rebuilds the list when
 * that preference changes, and activities forward their lifecycle through onStart, onResume,
 * onPause and onStop. Ad events arrive through the FenlevexAdsListener callbacks and are renamed
 * to the trackers' ad methods.
 */
package com.fenlevex.android.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.model.GraphUser;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.ads.FenlevexAdsListener;
import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.domain.model.game.Game;
import com.fenlevex.android.domain.model.game.Lifeline;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.question.QuestionTile;
import com.fenlevex.android.domain.model.questionpack.QuestionPack;
import com.fenlevex.android.domain.model.store.CoinzPackProduct;
import com.fenlevex.android.domain.model.store.Product;
import com.fenlevex.android.domain.model.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * The generated FenlevexAnalytics_ subclass keeps one shared instance, assigns the annotated
 * fields and then calls init.
 */
@EBean
public class FenlevexAnalytics implements FenlevexAdsListener {
    /**
     * Read on every setupAnalytics and applyTrackingPreference call; its analyticsEnabled flag
     * decides whether the real trackers or only the debug logger end up in the list.
     */
    @Pref
    UserPref_ userPref;
    @App
    Fenlevex fenlevex;
    /**
     * Used only to resolve the product name and category strings in trackQuestionPackPurchased and
     * trackMapPurchased.
     */
    @RootContext
    Context context;

    /**
     * Ordered tracker list that every public method loops over, so an empty list makes each call a
     * no-op. Only setupAnalytics and applyTrackingPreference change it, and it is a plain
     * ArrayList with no locking.
     */
    private final List<Analytics> analyticsList = new ArrayList<>();
    /**
     * Maps both two-letter language codes and native language names to country codes, so "sv" and
     * "Svenska" both give "se". Any other key gives null, which is passed on to the trackers
     * unchanged.
     */
    private final Map<String, String> languageCountries = new HashMap<>();
    /**
     * SKU to price, filled once in init and read-only afterwards; it stays null until init has
     * run, so trackProductPurchase needs init first.
     */
    private Map<String, Long> productPrices;
    /**
     * Re-read from the debug_no_analytics resource on each setupAnalytics call and handed to every
     * tracker constructed in that call.
     */
    private boolean debug;

    /**
     * Only fills the language table, because the injected fields are still unset while the
     * constructor runs.
     */
    public FenlevexAnalytics() {
        languageCountries.put("da", "dk");
        languageCountries.put("Dansk", "dk");

        languageCountries.put("sv", "se");
        languageCountries.put("Svenska", "se");

        languageCountries.put("nb", "no");
        languageCountries.put("Norsk", "no");

        languageCountries.put("nl", "nl");
        languageCountries.put("Nederlands", "nl");
    }

    /**
     * Load all analytics which are configured for this app
     */
    @AfterInject
    void init() {
        // Built in a local map and wrapped afterwards, so the field only ever holds the finished,
        // read-only table.
        final Map<String, Long> mpPriceRegularProducts = new HashMap<>();

        // read product prices from arrays
        final String[] arrPriceRegularProducts = fenlevex.getResources().getStringArray(R.array.pricesRegularProducts);
        for (final String priceAndCurrency : arrPriceRegularProducts) {
            // split takes a regex, so the pipe is escaped. Each entry has the form SKU|price: an
            // entry "small_pack|99" stores 99 under "small_pack". An entry without a pipe throws
            // ArrayIndexOutOfBoundsException and a non-numeric price throws NumberFormatException,
            // ending init before any tracker is set up.
            final String[] tmp = priceAndCurrency.split("\\|");
            mpPriceRegularProducts.put(tmp[0], Long.valueOf(tmp[1]));
        }
        productPrices = Collections.unmodifiableMap(mpPriceRegularProducts);

        // No activity is passed, so the trackers are built but not started; the first activity's
        // onStart starts them.
        setupAnalytics(null);
    }

    /**
     * Builds or tears down the tracker list according to the analyticsEnabled preference. It
     * appends while enabled and empties while disabled; applyTrackingPreference clears the list
     * before an enabling call. With a non-null activity, the trackers handled here are started or
     * stopped for it, so they match that activity's lifecycle state.
     */
    public void setupAnalytics(final Activity activity) {
        debug = fenlevex.getResources().getBoolean(R.bool.debug_no_analytics);

        // Enabled: the Flurry, Google and Appboy trackers are always added; the Kochava, Adjust
        // and Agof trackers are added only when the app has the matching host name, token or key.
        if (userPref.analyticsEnabled().get()) {
            // initialize analytics
            analyticsList.add(new FlurryAnalytics(fenlevex, debug));
            analyticsList.add(new GoogleAnalytics(fenlevex, debug));
            analyticsList.add(new AppboyAnalytics(fenlevex, debug));
            if (fenlevex.hasDefaultHostName()) {
                analyticsList.add(new KochavaAnalytics(fenlevex, debug));
            }
            if (fenlevex.hasAdjustAppToken()) {
                analyticsList.add(new AdjustAnalytics(fenlevex, debug));
            }
            if (fenlevex.hasAnalyticsKey()) {
                analyticsList.add(new AgofAnalytics(fenlevex, debug));
            }
            // start the newly added trackers for the current activity
            if (activity != null) {
                for (final Analytics analytics : analyticsList) {
                    analytics.onStart(activity);
                }
            }

            // added after the start loop, so it is not started here
            analyticsList.add(new FacebookAnalytics(fenlevex, debug));
        } else {

            // Disabled: each tracker still in the list is stopped for the activity, if one was
            // given, and disabled before the list is emptied, so none is left running once the
            // list forgets it.
            for (final Analytics analytics : analyticsList) {
                if (activity != null) {
                    analytics.onStop(activity);
                }
                analytics.disable();
            }
            analyticsList.clear();
        }

        // optionally add systemerror listener
        if (fenlevex.isDebuggable()) {
            // Runs after either branch, so in debuggable builds the logger is always the last
            // entry. It is muted exactly when analytics are off, which marks its lines with
            // "(muted)".
            analyticsList.add(new SysErrAnalytics(!userPref.analyticsEnabled().get()));
        }
    }

    /**
     * Settings' analytics switch: called after the analyticsEnabled preference was flipped, it
     * starts the trackers for the given activity or stops and disables them, as setupAnalytics
     * does. Enabling appends to the list, so what the disabled state left in it (the muted debug
     * logger) goes first.
     */
    public void applyTrackingPreference(final Activity activity) {
        // When enabling, the list is cleared first. This drops the muted logger left by the
        // disabled state, so setupAnalytics adds a fresh unmuted logger after the trackers. When
        // disabling, the clear is skipped, because the disabled branch of setupAnalytics stops and
        // disables each entry and then empties the list itself.
        if (userPref.analyticsEnabled().get()) {
            analyticsList.clear();
        }
        setupAnalytics(activity);
    }

    public void identifyUser(final User user) {
        // With display host "h" and user id 42 the name is "h:42". The country is null when qLang
        // is missing from languageCountries.
        final String userName = fenlevex.getDisplayHost() + ":" + user.id;
        final String country = languageCountries.get(user.qLang);
        for (final Analytics analytics : analyticsList) {
            analytics.identifyUser(user, userName, country);
        }
    }

    public void setEmail(final String email) {
        for (final Analytics analytics : analyticsList) {
            analytics.setEmail(email);
        }
    }

    public void setLanguage(String langCode) {
        // The language code is sent as the property key and its country code as the value, so "nb"
        // is sent as key "nb" with value "no". An unmapped code is sent with a null value.
        String country = languageCountries.get(langCode);
        for (final Analytics analytics : analyticsList) {
            analytics.setStringProperty(langCode, country);
        }
    }

    public void setNotificationsEnabled(final boolean enabled) {
        for (final Analytics analytics : analyticsList) {
            analytics.setNotificationsEnabled(enabled);
        }
    }

    public void trackQuestionPackPurchased(final QuestionPack questionPack) {
        // The pack id fills the questionPackProductName format string. Both strings are resolved
        // once and shared by all trackers.
        final String name = context.getString(R.string.questionPackProductName, String.valueOf(questionPack.getId()));
        final String category = context.getString(R.string.questionPack);
        for (final Analytics analytics : analyticsList) {
            analytics.trackQuestionPackPurchased(questionPack, name, category);
        }
    }

    public void trackMapPurchased(final BasicGameMap map) {
        // Same scheme as question packs: the map id fills mapProductName, and the category comes
        // from the map string resource.
        final String name = context.getString(R.string.mapProductName, String.valueOf(map.id));
        final String category = context.getString(R.string.map);
        for (final Analytics analytics : analyticsList) {
            analytics.trackMapPurchased(map, name, category);
        }
    }

    public void trackProductPurchase(final Product product, final boolean success) {
        // The price is looked up by SKU in the table built by init. A null product, or a SKU
        // missing from the table, is reported with price 0, and the product is forwarded even when
        // it is null.
        Long price = null;
        if (product != null) {
            price = productPrices.get(product.getSku());
        }
        if (price == null) {
            price = Long.valueOf(0L);
        }

        for (final Analytics analytics : analyticsList) {
            analytics.trackProductPurchase(product, success, price);
        }
    }

    // Flags and Sessions

    public void trackAdView(final boolean showAdLast) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackAdView(showAdLast);
        }
    }

    /**
     * Starts every tracker for the activity, then records a page view under the activity's simple
     * class name, so a class MainActivity_ is reported as "MainActivity_". A class named
     * SplashActivity_ is started but not reported as a screen. The activity must be non-null,
     * since its class is read.
     */
    public void onStart(final Activity activity) {
        for (final Analytics analytics : analyticsList) {
            analytics.onStart(activity);
        }

        if (!activity.getClass().getSimpleName().equals("SplashActivity_")) {
            setCurrentScreen(activity.getClass().getSimpleName());
        }
    }

    /**
     * Unlike onStart, stopping records no screen.
     */
    public void onStop(final Activity activity) {
        for (final Analytics analytics : analyticsList) {
            analytics.onStop(activity);
        }
    }

    /**
     * The ad-listener callbacks are renamed to tracker methods: onShow to trackAdShown, onClick to
     * trackAdClicked, onFail to trackAdFailed, onCache to trackAdLoaded, and onDismissFullscreen
     * to trackFullscreenAdDismissed.
     */
    @Override
    public void onShow(final String placementName, final String adNetworkName) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackAdShown(placementName, adNetworkName);
        }
    }

    @Override
    public void onClick(final String placementName, final String adNetworkName) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackAdClicked(placementName, adNetworkName);
        }
    }

    @Override
    public void onFail(final String placementName, final boolean willRetry) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackAdFailed(placementName, willRetry);
        }
    }

    @Override
    public void onCache() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackAdLoaded();
        }
    }

    @Override
    public void onDismissFullscreen() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackFullscreenAdDismissed();
        }
    }

    public void trackAdCollapsed() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackAdCollapsed();
        }
    }

    public void trackPersonalStatsPurchaseSelected() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackPersonalStatsPurchaseSelected();
        }
    }

    public void trackLifelineUsed(final Lifeline lifeline) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackLifelineUsed(lifeline);
        }
    }

    public void trackTilesSwapped(final List<QuestionTile> questionTiles) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackTilesSwapped(questionTiles);
        }
    }

    public void trackInvitation(final PendingInvitation invitation) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackInvitation(invitation);
        }
    }

    public void trackRandomInvitation(final String qPackName) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackRandomInvitation(qPackName);
        }
    }

    public void trackQuestionAnswered(final QuestionTile questionTile, final QuestionTile previousQuestionTile) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackQuestionAnswered(questionTile, previousQuestionTile);
        }
    }

    /**
     * A null user sends nothing. The city is read only when both the user's location and its inner
     * location are present; otherwise the trackers receive null as the city.
     */
    public void identifyFacebookUser(final GraphUser user) {
        if (user != null) {
            String city = null;
            if ((user.getLocation() != null) && (user.getLocation().getLocation() != null)) {
                city = user.getLocation().getLocation().getCity();
            }
            for (final Analytics analytics : analyticsList) {
                analytics.identifyFacebookUser(user, city);
            }
        }
    }

    public void trackFacebookPostShared() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackFacebookPostShared();
        }
    }

    public void trackTutorialStart() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackTutorialStart();
        }
    }

    public void trackFacebookDisconnectedInSettings() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackFacebookDisconnectedInSettings();
        }
    }

    public void trackAnswerResult(boolean correct) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackAnswerResult(correct);
        }
    }

    public void trackBuyCoinzDialogCancelled() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackBuyCoinzDialogCancelled();
        }
    }

    public void trackBuyCoinzDialogShown() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackBuyCoinzDialogShown();
        }
    }

    public void trackCoinzPackSelected(final CoinzPackProduct product) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackCoinzPackSelected(product);
        }
    }

    public void trackPurchaseCompleted() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackPurchaseCompleted();
        }
    }

    public void trackPersonalStatsPurchaseCancelled() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackPersonalStatsPurchaseCancelled();
        }
    }

    public void trackInvitationAccepted() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackInvitationAccepted();
        }
    }

    public void trackInvitationDeclined() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackInvitationDeclined();
        }
    }

    public void trackEndTurnSelected() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackEndTurnSelected();
        }
    }

    public void trackResignSelected() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackResignSelected();
        }
    }

    public void trackGameEnd(final Game game, final List<Lifeline> lifelines) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackGameEnd(game, lifelines);
        }
    }

    public void trackNewsFeedOpened() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackNewsFeedOpened();
        }
    }

    /**
     * The memory figures are read once, before the loop, so every tracker reports the same
     * snapshot. maxMemory is the most heap the VM will try to use, and freeMemory is the free part
     * of the heap allocated so far, both in bytes.
     */
    public void trackError(final long timeStamp, final String threadName, final OutOfMemoryError error) {
        // add memory stats
        final long maxMemory = Runtime.getRuntime().maxMemory();
        final long freeMemory = Runtime.getRuntime().freeMemory();

        for (final Analytics analytics : analyticsList) {
            analytics.trackError(timeStamp, freeMemory, maxMemory, threadName, error);
        }
    }

    public void trackException(final Throwable throwable) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackException(throwable);
        }
    }

    public void trackNewInvite(final String inviteType) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackNewInvite(inviteType);
        }
    }

    public void trackVerifyEmailContinuedWithAccept() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackVerifyEmailContinuedWithAccept();
        }
    }

    public void trackVerifyEmailContinuedWithoutAccept() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackVerifyEmailContinuedWithoutAccept();
        }
    }

    public void trackVerifyEmailSkipConfirmed() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackVerifyEmailSkipConfirmed();
        }
    }

    public void trackVerifyEmailSkipPressed() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackVerifyEmailSkipPressed();
        }
    }

    public void trackVerifyEmailSkipCancelled() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackVerifyEmailSkipCancelled();
        }
    }

    public void trackEmailOrFacebookViewOpened() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackEmailOrFacebookViewOpened();
        }
    }

    public void trackEnterEmailViewOpened() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackEnterEmailViewOpened();
        }
    }

    public void trackGetFreeCoinzViewOpened() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackGetFreeCoinzViewOpened();
        }
    }

    public void trackUserNameViewOpened() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackUserNameViewOpened();
        }
    }

    public void trackGuestUserConverted() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackGuestUserConverted();
        }
    }

    public void trackGuestUserCreated() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackGuestUserCreated();
        }
    }

    public void trackPlayNowViewOpened() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackPlayNowViewOpened();
        }
    }

    public void trackGameFinished() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackGameFinished();
        }
    }

    public void setCurrentScreen(String name) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackPageView(name);
        }
    }

    public void trackRegistration(final String authSystem) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackRegistration(authSystem);
        }
    }

    public void trackUsernameOnlyPathChosen(final boolean chosen) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackUsernameOnlyPathChosen(chosen);
        }
    }

    public void setHasPassword(final boolean hasPassword) {
        for (final Analytics analytics : analyticsList) {
            analytics.setHasPassword(hasPassword);
        }
    }

    /**
     * Sent as the boolean flag "GuestUser" through setBooleanFlag rather than a dedicated tracker
     * method.
     */
    public void setGuestUser(final boolean guest) {
        for (final Analytics analytics : analyticsList) {
            analytics.setBooleanFlag("GuestUser", guest);
        }
    }

    public void trackLogout() {
        for (final Analytics analytics : analyticsList) {
            analytics.trackLogout();
        }
    }

    public void onPause(final Activity activity) {
        for (final Analytics analytics : analyticsList) {
            analytics.onPause(activity);
        }
    }

    public void onResume(final Activity activity) {
        for (final Analytics analytics : analyticsList) {
            analytics.onResume(activity);
        }
    }

    public void trackFacebookPostDialogOpened(final boolean toOwnWall) {
        final String postToOwnWallOpened = "FacebookPostInviteToOwnWallDialogOpened";
        final String postToFriendsWallOpened = "FacebookPostInviteToFriendsWallDialogOpened";

        // The event name encodes the target, and the flag value repeats it: toOwnWall true sends
        // FacebookPostInviteToOwnWallDialogOpened with true, and false sends the friends-wall name
        // with false.
        final String event;
        if (toOwnWall) {
            event = postToOwnWallOpened;
        } else {
            event = postToFriendsWallOpened;
        }

        for (final Analytics analytics : analyticsList) {
            analytics.setBooleanFlag(event, toOwnWall);
        }
    }

    /**
     * Picks one of six event names from the wall target and the result; toOwnWall false with
     * CANCELLED gives FacebookPostInviteToFriendsWallDialogCancelled. A null result throws
     * NullPointerException at the switch, and any FacebookResult constant other than the three
     * handled reaches default and throws IllegalStateException. In both cases this happens before
     * any tracker is called.
     */
    public void trackFacebookPostResult(final boolean toOwnWall, final FacebookResult facebookResult) {
        String event = null;

        if (toOwnWall) {
            switch (facebookResult) {
                case SUCCESS: {
                    event = "FacebookPostInviteToOwnWallDialogFinished";
                    break;
                }
                case CANCELLED: {
                    event = "FacebookPostInviteToOwnWallDialogCancelled";
                    break;
                }
                case FAILED: {
                    event = "FacebookPostInviteToOwnWallDialogFailed";
                    break;
                }
                default: {
                    throw new IllegalStateException("invalid value: " + facebookResult);
                }
            }
        } else {
            switch (facebookResult) {
                case SUCCESS: {
                    event = "FacebookPostInviteToFriendsWallDialogFinished";
                    break;
                }
                case CANCELLED: {
                    event = "FacebookPostInviteToFriendsWallDialogCancelled";
                    break;
                }
                case FAILED: {
                    event = "FacebookPostInviteToFriendsWallDialogFailed";
                    break;
                }
                default: {
                    throw new IllegalStateException("invalid value: " + facebookResult);
                }
            }
        }

        for (final Analytics analytics : analyticsList) {
            analytics.trackFacebookResult(event, toOwnWall, facebookResult);
        }
    }

    /**
     * Both "opened" events use fixed names and go through trackFacebookRequestEvent.
     */
    public void trackFacebookInviteRequestOpened() {
        final String event = "FacebookInviteFriendRequestDialogOpened";

        for (final Analytics analytics : analyticsList) {
            analytics.trackFacebookRequestEvent(event);
        }
    }

    /**
     * Same three-way mapping as the post result, but with no wall target. The message and the
     * request ids are forwarded untouched along with the event name.
     */
    public void trackFacebookInviteRequestResult(final FacebookResult facebookResult, final String message, final List<String> requestIds) {
        String event = null;

        switch (facebookResult) {
            case SUCCESS: {
                event = "FacebookInviteFriendRequestDialogFinished";
                break;
            }
            case CANCELLED: {
                event = "FacebookInviteFriendRequestDialogCancelled";
                break;
            }
            case FAILED: {
                event = "FacebookInviteFriendRequestDialogFailed";
                break;
            }
            default: {
                throw new IllegalStateException("invalid value: " + facebookResult);
            }
        }

        for (final Analytics analytics : analyticsList) {
            analytics.trackFacebookInvitations(event, message, facebookResult, requestIds);
        }
    }

    public void trackFacebookListRequestOpened() {
        final String event = "FacebookListFriendRequestDialogOpened";

        for (final Analytics analytics : analyticsList) {
            analytics.trackFacebookRequestEvent(event);
        }
    }

    /**
     * Only the event name reaches the trackers. Unlike trackFacebookInviteRequestResult, the
     * result itself is not forwarded.
     */
    public void trackFacebookRequestFriendsResult(final FacebookResult facebookResult) {
        String event = null;

        switch (facebookResult) {
            case SUCCESS: {
                event = "FacebookRequestFriendsDialogFinished";
                break;
            }
            case CANCELLED: {
                event = "FacebookRequestsFriendsDialogCancelled";
                break;
            }
            case FAILED: {
                event = "FacebookRequestFriendsDialogFailed";
                break;
            }
            default: {
                throw new IllegalStateException("invalid value: " + facebookResult);
            }
        }

        for (final Analytics analytics : analyticsList) {
            analytics.trackFacebookRequestEvent(event);
        }
    }

    public void trackFacebookFriendSelected() {
        // The event name is fixed here and passed to trackers, as it is for the Tango variant
        // below.
        final String event = "PlayingFacebookFriendSelectedAsOpponent";

        for (final Analytics analytics : analyticsList) {
            analytics.trackFacebookFriendSelected(event);
        }
    }

    public void trackBadAd(final String clickthroughUrl) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackBadAd(clickthroughUrl);
        }
    }

    public void trackTangoFriendSelected() {
        final String event = "PlayingTangoFriendSelectedAsOpponent";
        
        for (final Analytics analytics : analyticsList) {
            analytics.trackTangoFriendSelected(event);
        }
    }

    /**
     * Reward callback from the ad listener; the currency name, the amount string and the bundle
     * are forwarded as received.
     */
    @Override
    public void onRewardCompleted(String paidCurrencyName, String paidCurrencyAmount, Bundle bundle) {
        for (final Analytics analytics : analyticsList) {
            analytics.trackRewardCompleted(paidCurrencyName, paidCurrencyAmount, bundle);
        }
    }
}
