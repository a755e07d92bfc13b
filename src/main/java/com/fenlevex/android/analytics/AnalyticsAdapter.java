/*
 * Base class for analytics backends: it stores the application object and the debug flag and
 * implements every Analytics method as an empty body. AdjustAnalytics, AgofAnalytics and
 * AppboyAnalytics extend it and override only the calls they forward, so any call a backend leaves
 * alone is silently dropped.
 */
package com.fenlevex.android.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.model.GraphUser;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.domain.model.game.Game;
import com.fenlevex.android.domain.model.game.Lifeline;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.question.QuestionTile;
import com.fenlevex.android.domain.model.questionpack.QuestionPack;
import com.fenlevex.android.domain.model.store.CoinzPackProduct;
import com.fenlevex.android.domain.model.store.Product;
import com.fenlevex.android.domain.model.user.User;

import java.util.List;

public abstract class AnalyticsAdapter implements Analytics {
    /**
     * Subclasses use it for string resources, the application context, the analytics key and the
     * debuggable flag.
     */
    protected final Fenlevex fenlevex;
    /**
     * Of the backends here, only AppboyAnalytics reads this flag, and it skips Facebook
     * identification when the flag is set. AdjustAnalytics and AgofAnalytics use
     * fenlevex.isDebuggable() instead.
     */
    protected final boolean debug;

    /**
     * Only stores its arguments; each subclass does its SDK setup after calling super.
     */
    public AnalyticsAdapter(Fenlevex fenlevex, boolean debug) {
        this.fenlevex = fenlevex;
        this.debug = debug;
    }

    /**
     * None of AdjustAnalytics, AgofAnalytics or AppboyAnalytics overrides this, so ad clicks are
     * dropped by all three.
     */
    @Override
    public void trackAdClicked(String adUnit, String network) {

    }

    @Override
    public void trackTangoFriendSelected(String event) {

    }

    @Override
    public void trackBadAd(String clickthroughUrl) {

    }

    /**
     * Overridden only by AppboyAnalytics.
     */
    @Override
    public void identifyFacebookUser(GraphUser graphUser, String language) {

    }

    @Override
    public void trackFacebookPostShared() {

    }

    /**
     * Overridden by AgofAnalytics and AppboyAnalytics, as is onStop.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    /**
     * AppboyAnalytics overrides this, trackLifelineUsed and trackTilesSwapped, and sends each as a
     * custom event.
     */
    @Override
    public void trackQuestionAnswered(QuestionTile questionTile, QuestionTile selectedAnswer) {

    }

    @Override
    public void trackLifelineUsed(Lifeline lifeline) {

    }

    @Override
    public void trackTilesSwapped(List<QuestionTile> questionTiles) {

    }

    @Override
    public void trackFacebookFriendSelected(String event) {

    }

    /**
     * Overridden by AdjustAnalytics and AppboyAnalytics.
     */
    @Override
    public void trackInvitation(PendingInvitation invitation) {

    }

    /**
     * Overridden by AdjustAnalytics and AppboyAnalytics, which read different arguments.
     */
    @Override
    public void trackProductPurchase(Product product, boolean subscription, long revenue) {

    }

    @Override
    public void trackFacebookRequestEvent(String event) {

    }

    @Override
    public void trackBuyCoinzDialogCancelled() {

    }

    @Override
    public void trackBuyCoinzDialogShown() {

    }

    @Override
    public void trackCoinzPackSelected(CoinzPackProduct product) {

    }

    @Override
    public void trackNewInvite(String inviteType) {

    }

    /**
     * AppboyAnalytics overrides this, and its identifyUser calls it when the user has an email.
     */
    @Override
    public void setEmail(String email) {

    }

    /**
     * AppboyAnalytics overrides this and its identifyUser calls it; no other backend here stores
     * properties.
     */
    @Override
    public void setStringProperty(String name, String value) {

    }

    @Override
    public void trackAdFailed(String adUnit, boolean willRetry) {

    }

    @Override
    public void setBooleanFlag(String name, boolean value) {

    }

    @Override
    public void trackAdShown(String adUnit, String network) {

    }

    @Override
    public void trackAdCollapsed() {

    }

    /**
     * AppboyAnalytics overrides this and trackMapPurchased, sending the tag and the property
     * strings.
     */
    @Override
    public void trackQuestionPackPurchased(QuestionPack questionPack, String questionPackTag, String questionPackProperty) {

    }

    @Override
    public void trackAnswerResult(boolean correct) {

    }

    @Override
    public void trackUsernameOnlyPathChosen(boolean chosen) {

    }

    /**
     * Overridden only by AppboyAnalytics, as is setHasPassword.
     */
    @Override
    public void setNotificationsEnabled(boolean notificationsOn) {

    }

    @Override
    public void trackFullscreenAdDismissed() {

    }

    @Override
    public void trackFacebookResult(String sender, boolean success, FacebookResult facebookResult) {

    }

    @Override
    public void trackGameEnd(Game game, List<Lifeline> usedLifeline) {

    }

    /**
     * Overridden only by AdjustAnalytics.
     */
    @Override
    public void trackRandomInvitation(String source) {

    }

    @Override
    public void trackException(Throwable throwable) {

    }

    @Override
    public void trackError(long maxMemory, long memoryLeft, long usedPeak, String screen, OutOfMemoryError error) {

    }

    @Override
    public void trackGameFinished() {

    }

    @Override
    public void trackPersonalStatsPurchaseSelected() {

    }

    @Override
    public void trackPurchaseCompleted() {

    }

    /**
     * Overridden only by AppboyAnalytics, which ignores all three arguments.
     */
    @Override
    public void trackRewardCompleted(String adUnitId, String net, Bundle resultBundle) {

    }

    @Override
    public void trackGuestUserConverted() {

    }

    @Override
    public void trackLogout() {

    }

    @Override
    public void trackGuestUserCreated() {

    }

    @Override
    public void trackPlayNowViewOpened() {

    }

    /**
     * Overridden only by AppboyAnalytics, which passes the source string straight to its SDK.
     */
    @Override
    public void trackRegistration(String source) {

    }

    @Override
    public void trackTutorialStart() {

    }

    @Override
    public void trackInvitationDeclined() {

    }

    @Override
    public void trackInvitationAccepted() {

    }

    @Override
    public void trackPersonalStatsPurchaseCancelled() {

    }

    @Override
    public void trackGetFreeCoinzViewOpened() {

    }

    @Override
    public void trackVerifyEmailContinuedWithAccept() {

    }

    @Override
    public void trackUserNameViewOpened() {

    }

    /**
     * Overridden only by AppboyAnalytics.
     */
    @Override
    public void identifyUser(User retrievedUser, String profession, String maritalStatus) {

    }

    @Override
    public void trackMapPurchased(BasicGameMap map, String boardTag, String boardProperty) {

    }

    @Override
    public void trackVerifyEmailContinuedWithoutAccept() {

    }

    @Override
    public void trackVerifyEmailSkipConfirmed() {

    }

    @Override
    public void trackVerifyEmailSkipPressed() {

    }

    @Override
    public void trackVerifyEmailSkipCancelled() {

    }

    @Override
    public void trackEmailOrFacebookViewOpened() {

    }

    @Override
    public void trackEnterEmailViewOpened() {

    }

    @Override
    public void setHasPassword(boolean hasPassword) {

    }

    @Override
    public void trackFacebookDisconnectedInSettings() {

    }

    /**
     * Overridden only by AdjustAnalytics, as is onResume.
     */
    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void trackNewsFeedOpened(){}

    @Override
    public void trackEndTurnSelected(){}

    @Override
    public void trackResignSelected(){}

    @Override
    public void trackAdView(boolean showAdLast) {
    }

    @Override
    public void trackAdLoaded() {
    }

    /**
     * Each of the three backends overrides this; a backend that does not keeps its SDK running
     * after disable.
     */
    @Override
    public void disable() {

    }

    /**
     * Overridden only by AgofAnalytics.
     */
    @Override
    public void trackPageView(String page) {

    }

    /**
     * Overridden only by AdjustAnalytics.
     */
    @Override
    public void trackFacebookInvitations(String receiverXType, String source, FacebookResult facebookResult, List<String> receivers) {

    }
}
