/*
 * Sends the app's analytics events to Flurry through the static FlurryAgent API. The constructor
 * builds two read-only lookup tables, one from store SKU to event name loaded from a string-array
 * resource and one from lifeline key to a readable name, and translate() looks keys up in them,
 * falling back to the key itself. onStart opens a Flurry session for the activity and onStop ends
 * it, while disable ends one against the application context. Most event methods log a fixed event
 * name, often with a small String-to-String parameter map, and several ignore some or all of their
 * arguments.
 */
package com.fenlevex.android.analytics;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.domain.model.game.Game;
import com.fenlevex.android.domain.model.game.Lifeline;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.messages.ReceivedInvitation.QuestionSelectionMode;
import com.fenlevex.android.domain.model.question.QuestionTile;
import com.fenlevex.android.domain.model.questionpack.QuestionPack;
import com.fenlevex.android.domain.model.store.CoinzPackProduct;
import com.fenlevex.android.domain.model.store.Product;
import com.fenlevex.android.domain.model.user.User;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlurryAnalytics extends AnalyticsAdapter {
    /**
     * SKU to Flurry event name, read once from resources; trackProductPurchase uses it through
     * translate().
     */
    private final Map<String, String> productNames;
    private final Map<String, String> lifelineNames;

    public FlurryAnalytics(Fenlevex fenlevex, boolean cleanInstall) {
        super(fenlevex, cleanInstall);

        Map<String, String> productNames = new HashMap<>();
        // Each entry is split on a literal pipe, escaped because split takes a regex: "a|B" stores
        // key "a" with value "B". Text after a second pipe is dropped, a repeated key keeps its
        // last value, and an entry with no pipe yields a one-element array, so parts[1] throws
        // ArrayIndexOutOfBoundsException and construction fails.
        for (String line : fenlevex.getResources().getStringArray(R.array.map_flurry_products)) {
            String[] parts = line.split("\\|");
            productNames.put(parts[0], parts[1]);
        }
        this.productNames = Collections.unmodifiableMap(productNames);

        Map<String, String> lifelineNames = new HashMap<>();
        // Only these two keys get readable names; trackGameEnd matches the same "ff" and "xt" keys
        // directly rather than through this map.
        lifelineNames.put("ff", "FiftyFifty");
        lifelineNames.put("xt", "ExtraTime");
        this.lifelineNames = Collections.unmodifiableMap(lifelineNames);
    }

    @Override
    public void identifyUser(User user, String registrationDate, String locale) {
        // Only registrationDate is sent, as the Flurry user id; user and locale are not used.
        FlurryAgent.setUserId(registrationDate);
    }

    @Override
    public void trackQuestionPackPurchased(QuestionPack questionPack, String name, String category) {
        FlurryAgent.logEvent("didPurchaseQuestionPack", Collections.singletonMap("questionPackId", String.valueOf(questionPack.getId())));
    }

    @Override
    public void trackMapPurchased(BasicGameMap gameMap, String name, String category) {
        FlurryAgent.logEvent("didPurchaseGameBoard", Collections.singletonMap("gameBoardId", String.valueOf(gameMap.id)));
    }

    @Override
    public void trackProductPurchase(Product product, boolean consumable, long price) {
        String sku = product.getSku();

        // An SKU missing from productNames comes back unchanged from translate(), so an unmapped
        // product still logs an event, named by its raw SKU.
        FlurryAgent.logEvent(translate(productNames, sku));
    }

    @Override
    public void onStart(Activity activity) {
        // Opens the session first so that the following event, named after the activity's simple
        // class name (an activity class MainActivity logs "MainActivity"), falls inside it; onStop
        // closes the session for the same activity.
        FlurryAgent.onStartSession(activity, fenlevex.getApiUrl());
        FlurryAgent.logEvent(activity.getClass().getSimpleName());
    }

    @Override
    public void onStop(Activity activity) {
        FlurryAgent.onEndSession(activity);
    }

    @Override
    public void trackAdShown(String zone, String partner) {
        // Ad callbacks send the zone and the partner under the keys "zone" and "network"; the
        // shown and clicked events differ only in their names.
        Map<String, String> params = new HashMap<>();
        params.put("zone", zone);
        params.put("network", partner);

        FlurryAgent.logEvent("mopubShowed", params);
    }

    @Override
    public void trackAdClicked(String zone, String partner) {
        Map<String, String> params = new HashMap<>();
        params.put("zone", zone);
        params.put("network", partner);

        FlurryAgent.logEvent("mopubClicked", params);
    }

    @Override
    public void trackAdFailed(String zone, boolean willRetry) {
        Map<String, String> params = new HashMap<>();
        params.put("zone", zone);
        // The willRetry flag is sent as the string "true" or "false".
        params.put("wasThrottled", Boolean.toString(willRetry));

        FlurryAgent.logEvent("mopubFailed", params);
    }

    @Override
    public void trackLifelineUsed(Lifeline lifeline) {
        Map<String, String> params = new HashMap<>();
        // An unmapped lifeline key is logged as it is; the cost is sent as its decimal string.
        params.put("lifelineType", translate(lifelineNames, lifeline.getKey()));
        params.put("cost", String.valueOf(lifeline.getCost()));

        FlurryAgent.logEvent("didUseLifeline", params);
    }

    @Override
    public void trackTilesSwapped(List<QuestionTile> swappedTiles) {
        FlurryAgent.logEvent("didSwapTiles");
    }

    @Override
    public void trackInvitation(PendingInvitation invitation) {
        Map<String, String> params = new HashMap<>();
        params.put("QWRestInviteServiceInvitationOriginKey", invitation.getOrigin().code);
        // A null selection mode is reported with RANDOM's code, so the difficulty key is always
        // present; the origin has no such fallback.
        params.put("QWRestInviteServiceInvitationDifficultyKey", invitation.getSelectionMode() != null ? invitation.getSelectionMode().code : QuestionSelectionMode.RANDOM.code);

        FlurryAgent.logEvent("userDidSendInvitation", params);
    }

    @Override
    public void trackQuestionAnswered(QuestionTile tileA, QuestionTile tileB) {
        FlurryAgent.logEvent("didCombineTiles");
    }

    /**
     * Key and value share one type so that the key itself can be returned; a key absent from the
     * map, null included, comes back unchanged.
     */
    private <V> V translate(Map<V, V> names, V key) {
        V result = names.get(key);
        if (result != null) {
            return result;
        }
        return key;
    }

    @Override
    public void trackTutorialStart() {
        FlurryAgent.logEvent("settingsDidAssociateWithFacebook");
    }

    @Override
    public void trackFacebookDisconnectedInSettings() {
        FlurryAgent.logEvent("settingsDidDisconnectWithFacebook");
    }

    @Override
    public void trackAnswerResult(boolean correct) {
        // The outcome is told apart by two event names, not by a parameter.
        if (correct) {
            FlurryAgent.logEvent("questionAnsweredCorrectly");
        } else {
            FlurryAgent.logEvent("questionAnsweredIncorrectly");
        }
    }

    @Override
    public void trackBuyCoinzDialogCancelled() {
        FlurryAgent.logEvent("didCancelBuyCoinzDialog");
    }

    @Override
    public void trackBuyCoinzDialogShown() {
        FlurryAgent.logEvent("didDisplayBuyCoinzDialog");
    }

    @Override
    public void trackCoinzPackSelected(CoinzPackProduct product) {
        // Only the coin count of the selected pack is sent, as a string.
        FlurryAgent.logEvent("didSelectCoinzPack", Collections.singletonMap("numberOfCoinz", String.valueOf(product.getCoinz())));
    }

    @Override
    public void trackPersonalStatsPurchaseSelected() {
        FlurryAgent.logEvent("didSelectToPurchasePersonalStats");
    }

    @Override
    public void trackPersonalStatsPurchaseCancelled() {
        FlurryAgent.logEvent("didCancelPurchasePersonalStats");
    }

    @Override
    public void trackInvitationAccepted() {
        FlurryAgent.logEvent("didAcceptInvitation");
    }

    @Override
    public void trackInvitationDeclined() {
        FlurryAgent.logEvent("didDeclineInvitation");
    }

    @Override
    public void trackNewsFeedOpened() {
        FlurryAgent.logEvent("didSelectNewsFeed");
    }

    @Override
    public void trackEndTurnSelected() {
        FlurryAgent.logEvent("didSelectEndTurn");
    }

    @Override
    public void trackResignSelected() {
        FlurryAgent.logEvent("didSelectResign");
    }

    /**
     * Records the active count for each "ff" or "xt" lifeline and sets ok once any of them reports
     * isActive, since the OR-assignment keeps it true. With ff active with a count of 2 and xt
     * inactive with a count of 0, the params are unusedFiftyFifty=2 and unusedExtraTime=0 and the
     * event is logged. If no matched lifeline is active, or the list is empty, nothing is logged.
     * A repeated key overwrites the earlier count, and other keys are skipped.
     */
    @Override
    public void trackGameEnd(Game game, List<Lifeline> activeLifelines) {
        Map<String, String> params = new HashMap<>();
        boolean ok = false;
        for (Lifeline lifeline : activeLifelines) {
            if ("ff".equals(lifeline.getKey())) {
                params.put("unusedFiftyFifty", String.valueOf(lifeline.getActiveCount()));
                ok |= lifeline.isActive();
            } else if ("xt".equals(lifeline.getKey())) {
                params.put("unusedExtraTime", String.valueOf(lifeline.getActiveCount()));
                ok |= lifeline.isActive();
            }
        }
        if (ok) {
            FlurryAgent.logEvent("didFinishGameWithUnusedLifelines", params);
        }
    }

    @Override
    public void trackRandomInvitation(String userId) {
        // Reuses the send-invitation event with the fixed origin "RAND" and no difficulty key;
        // userId is not sent.
        FlurryAgent.logEvent("userDidSendInvitation", Collections.singletonMap("QWRestInviteServiceInvitationOriginKey", "RAND"));
    }

    @Override
    public void trackError(long freeMemoryBeforeGc, long freeMemoryAfterGc, long maxMemory, String where, OutOfMemoryError e) {
        // Each memory figure is sent as a decimal string next to where the error happened; after
        // that event, the error itself goes to Flurry's error reporting with its message, which
        // may be null.
        Map<String, String> params = new HashMap<>();
        params.put("freeMemoryBeforeGc", Long.toString(freeMemoryBeforeGc));
        params.put("freeMemoryAfterGc", Long.toString(freeMemoryAfterGc));
        params.put("whereDidItHappen", where);
        params.put("maxMemory", Long.toString(maxMemory));
        FlurryAgent.logEvent("outOfMemory", params);

        FlurryAgent.onError("OutOfMemory", e.getMessage(), e);
    }

    @Override
    public void disable() {
        // Ends the session against the Fenlevex context, since no activity is available here.
        FlurryAgent.onEndSession(fenlevex);
    }

    @Override
    public void trackVerifyEmailContinuedWithAccept() {
        FlurryAgent.logEvent("didContinueFromVerifyEmailWithAcceptTicked");
    }

    @Override
    public void trackVerifyEmailContinuedWithoutAccept() {
        FlurryAgent.logEvent("didContinueFromVerifyEmailWithoutAcceptTicked");
    }

    @Override
    public void trackVerifyEmailSkipConfirmed() {
        FlurryAgent.logEvent("didPressSkipAndContinuedFromVerifyEmail");
    }

    @Override
    public void trackVerifyEmailSkipPressed() {
        FlurryAgent.logEvent("didPressSkipFromVerifyEmail");
    }

    @Override
    public void trackVerifyEmailSkipCancelled() {
        FlurryAgent.logEvent("didPressSkipAndCanceledFromVerifyEmail");
    }

    @Override
    public void trackEmailOrFacebookViewOpened() {
        FlurryAgent.logEvent("onEnterEmailOrFacebookViewNewFlow");
    }

    @Override
    public void trackPlayNowViewOpened() {
        FlurryAgent.logEvent("onEnterPlayNowView");
    }

    @Override
    public void trackEnterEmailViewOpened() {
        FlurryAgent.logEvent("onEnterEmailViewNewFlow");
    }

    @Override
    public void trackGetFreeCoinzViewOpened() {
        FlurryAgent.logEvent("onEnterGetFreeCoinzViewNewFlow");
    }

    @Override
    public void trackGameFinished() {
        FlurryAgent.logEvent("onEnterConnectToFacebookView");
    }

    @Override
    public void trackUserNameViewOpened() {
        FlurryAgent.logEvent("onEnterUserNameViewNewFlow");
    }

    @Override
    public void trackGuestUserConverted() {
        FlurryAgent.logEvent("onUserConvertedFromGuest");
    }

    @Override
    public void trackGuestUserCreated() {
        FlurryAgent.logEvent("onGuestUserCreated");
    }

    @Override
    public void trackNewInvite(String inviteType) {
        FlurryAgent.logEvent("onNewInvite", Collections.singletonMap("inviteType", inviteType));
    }

    @Override
    public void trackPageView(String page) {
        FlurryAgent.onPageView();
        // Counts a page view and also logs a per-page event whose name carries the page, so
        // "Store" logs "PageView:Store".
        FlurryAgent.logEvent("PageView:" + page);
    }

    @Override
    public void trackUsernameOnlyPathChosen(boolean chosen) {
        // The flag picks between two event names instead of being sent as a parameter.
        if (chosen) {
            FlurryAgent.logEvent("onUsernameOnlyPathChoosen");
        } else {
            FlurryAgent.logEvent("onUsernameOnlyPathNOTChoosen");
        }
    }

    @Override
    public void trackLogout() {
        FlurryAgent.logEvent("onUserLogout");
    }

    @Override
    public void trackFacebookResult(String eventName, boolean showToast, FacebookResult expectedResult) {
        // These Facebook and Tango callbacks log their first string argument as the event name and
        // ignore everything else; trackFacebookInvitations logs opponentId itself.
        FlurryAgent.logEvent(eventName);
    }

    @Override
    public void setBooleanFlag(String screenName, boolean enabled) {
        FlurryAgent.logEvent(screenName);
    }

    @Override
    public void trackFacebookRequestEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    @Override
    public void trackFacebookInvitations(String opponentId, String invitationId, FacebookResult expectedResult, List<String> selectedFriendIdsList) {
        FlurryAgent.logEvent(opponentId);
    }

    @Override
    public void trackFacebookFriendSelected(String event) {
        FlurryAgent.logEvent(event);
    }

    @Override
    public void trackTangoFriendSelected(String event) {
        FlurryAgent.logEvent(event);
    }

    @Override
    public void trackBadAd(String url) {
        // The clickthrough URL goes as the only parameter of the "Bad Ad" event.
        FlurryAgent.logEvent("Bad Ad", Collections.singletonMap("clickthroughUrl", url));
    }
}
