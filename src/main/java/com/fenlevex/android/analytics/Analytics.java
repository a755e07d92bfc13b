/*
 * Lists every tracking call, user-property setter and activity lifecycle hook (onStart, onStop,
 * onPause, onResume) an analytics backend can receive, plus disable. AnalyticsAdapter implements
 * all of them as no-ops, so each backend overrides only what it supports and a caller can make the
 * same call on any backend.
 */
package com.fenlevex.android.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.model.GraphUser;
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

public interface Analytics {
    void trackAdClicked(String adUnit, String network);

    void trackTangoFriendSelected(String event);

    void trackBadAd(String clickthroughUrl);

    /**
     * AppboyAnalytics sends language as the user's language, and sends nothing when its debug flag
     * is set.
     */
    void identifyFacebookUser(GraphUser user, String language);

    void trackFacebookPostShared();

    /**
     * AgofAnalytics maps onStart and onStop to app start and stop; AppboyAnalytics passes the
     * activity to its SDK.
     */
    void onStart(Activity activity);

    void onStop(Activity activity);

    void trackQuestionAnswered(QuestionTile tile, QuestionTile category);

    void trackLifelineUsed(Lifeline lifeline);

    void trackTilesSwapped(List<QuestionTile> questionTiles);

    void trackFacebookFriendSelected(String event);

    /**
     * AdjustAnalytics may send several events for one invitation, one per friend id.
     */
    void trackInvitation(PendingInvitation invitation);

    /**
     * AppboyAnalytics reads the second argument as the user id and the third as a property value.
     */
    void identifyUser(User retrievedUser, String profession, String maritalStatus);

    void trackMapPurchased(BasicGameMap map, String boardTag, String boardProperty);

    void trackQuestionPackPurchased(QuestionPack questionPack, String questionPackTag, String questionPackProperty);

    void trackFacebookRequestEvent(String event);

    void trackBuyCoinzDialogCancelled();

    void trackBuyCoinzDialogShown();

    /**
     * Implementations name the boolean subscription; AdjustAnalytics sends a plain event when
     * revenue is 0.
     */
    void trackProductPurchase(Product product, boolean completed, long revenue);

    void trackCoinzPackSelected(CoinzPackProduct product);

    void trackPersonalStatsPurchaseSelected();

    void trackPurchaseCompleted();

    void trackAdLoaded();

    void trackPageView(String page);

    void trackNewInvite(String inviteType);

    void setEmail(String email);

    void trackAnswerResult(boolean correct);

    void trackUsernameOnlyPathChosen(boolean chosen);

    void setNotificationsEnabled(boolean notificationsOn);

    void trackAdView(boolean showAdLast);

    /**
     * AppboyAnalytics reads only the value; the name is not used.
     */
    void setStringProperty(String name, String value);

    void trackAdFailed(String adUnit, boolean willRetry);

    void setBooleanFlag(String name, boolean value);

    void trackAdShown(String adUnit, String network);

    void setHasPassword(boolean hasPassword);

    void trackTutorialStart();

    void trackFullscreenAdDismissed();

    void trackFacebookResult(String sender, boolean success, FacebookResult facebookResult);

    void trackGameEnd(Game game, List<Lifeline> usedLifeline);

    /**
     * AdjustAnalytics names this argument invitationId and leaves it out of the event.
     */
    void trackRandomInvitation(String source);

    void trackException(Throwable throwable);

    void trackError(long maxMemory, long memoryLeft, long usedPeak, String screen, OutOfMemoryError error);

    void trackAdCollapsed();

    void trackRegistration(String source);

    void trackPersonalStatsPurchaseCancelled();

    void trackInvitationAccepted();

    /**
     * AdjustAnalytics calls setEnabled(false), AgofAnalytics terminates its session, and
     * AppboyAnalytics writes "disabledAnalytics" as 1.
     */
    void disable();

    void trackVerifyEmailContinuedWithAccept();

    void trackGameFinished();

    void trackRewardCompleted(String adUnitId, String net, Bundle resultBundle);

    void trackVerifyEmailContinuedWithoutAccept();

    void trackVerifyEmailSkipConfirmed();

    void trackVerifyEmailSkipPressed();

    void trackVerifyEmailSkipCancelled();

    void trackEmailOrFacebookViewOpened();

    void trackEnterEmailViewOpened();

    void trackInvitationDeclined();

    void trackGetFreeCoinzViewOpened();

    void trackUserNameViewOpened();

    /**
     * Of the backends here, only AdjustAnalytics implements onPause and onResume.
     */
    void onPause(Activity activity);

    void onResume(Activity activity);

    void trackGuestUserConverted();

    void trackLogout();

    void trackGuestUserCreated();

    void trackPlayNowViewOpened();

    void trackNewsFeedOpened();

    void trackEndTurnSelected();

    void trackResignSelected();

    /**
     * AdjustAnalytics sends one event for each receiver.
     */
    void trackFacebookInvitations(String receiverXType, String source, FacebookResult facebookResult, List<String> receivers);

    void trackFacebookDisconnectedInSettings();
}
