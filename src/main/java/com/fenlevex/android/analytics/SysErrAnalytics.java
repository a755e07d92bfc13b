/*
 * Writes each Analytics call as one info log line instead of sending it anywhere, naming the
 * method, each parameter type and each argument. Every interface method packs its arguments, in
 * order, into an array for log. log finds the calling method through the stack trace and gets its
 * parameter types from a name-to-Method map built in the constructor. FenlevexAnalytics adds this
 * logger in debuggable builds and mutes it when the analytics preference is off; muting only adds
 * a marker to each line.
 */
package com.fenlevex.android.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.model.GraphUser;
import com.google.analytics.tracking.android.Log;
import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.domain.model.game.Game;
import com.fenlevex.android.domain.model.game.Lifeline;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.question.QuestionTile;
import com.fenlevex.android.domain.model.questionpack.QuestionPack;
import com.fenlevex.android.domain.model.store.CoinzPackProduct;
import com.fenlevex.android.domain.model.store.Product;
import com.fenlevex.android.domain.model.user.User;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysErrAnalytics implements Analytics {

	/**
	 * Public methods of the runtime class, inherited ones included, keyed by name only. If two
	 * share a name, whichever getMethods lists last is kept, so parameter types are looked up by
	 * name alone.
	 */
	private final Map<String, Method> methods;
	/**
	 * Only changes the line prefix to "ANALYTICS(muted)"; the call is logged either way.
	 */
	private final boolean muted;

	public SysErrAnalytics(final boolean muted) {
		this.muted = muted;
		final Map<String, Method> mpMethods = new HashMap<String, Method>();
		// getClass() means a subclass's public methods are mapped as well.
		for (final Method m : getClass().getMethods()) {
			mpMethods.put(m.getName(), m);
		}
		methods = Collections.unmodifiableMap(mpMethods);
	}

	@Override
	public void identifyUser(final User user, final String userName, final String country) {
		log(new Object[] {user, userName, country});
	}

	@Override
	public void setEmail(final String email) {
		log(new Object[] {email});
	}

	@Override
	public void setStringProperty(final String key, final String value) {
		log(new Object[] {key, value});
	}

	@Override
	public void trackQuestionPackPurchased(final QuestionPack questionPack, final String name, final String category) {
		log(new Object[] {questionPack, name, category});
	}

	@Override
	public void trackMapPurchased(final BasicGameMap map, final String name, final String category) {
		log(new Object[] {map, name, category});
	}

	@Override
	public void trackProductPurchase(final Product product, final boolean success, final long priceCent) {
		log(new Object[] {product, success, priceCent});
	}

	// Flags and Sessions

	@Override
	public void trackAdView(final boolean showAdLast) {
		log(new Object[] {showAdLast});
	}

	@Override
	public void onStart(final Activity activity) {
		log(new Object[] {activity});
	}

	@Override
	public void onStop(final Activity activity) {
		log(new Object[] {activity});
	}

	@Override
	public void trackAdShown(final String adUnit, final String network) {
		log(new Object[] {adUnit, network});
	}

	@Override
	public void trackAdClicked(final String adUnit, final String network) {
		log(new Object[] {adUnit, network});
	}

	@Override
	public void trackAdFailed(final String adUnit, final boolean willRetry) {
		log(new Object[] {adUnit, willRetry});
	}

	@Override
	public void trackAdLoaded() {
		log(new Object[] {});
	}

	@Override
	public void trackFullscreenAdDismissed() {
		log(new Object[] {});
	}

	@Override
	public void trackPersonalStatsPurchaseSelected() {
		log(new Object[] {});
	}

	@Override
	public void trackLifelineUsed(final Lifeline lifeline) {
		log(new Object[] {lifeline});
	}

	@Override
	public void trackTilesSwapped(List<QuestionTile> questionTiles) {
		log(new Object[] {questionTiles});
	}

	@Override
	public void trackInvitation(PendingInvitation invitation) {
		log(new Object[] {invitation});
	}

	@Override
	public void trackQuestionAnswered(QuestionTile questionTile, QuestionTile previousQuestionTile) {
		log(new Object[] {questionTile, previousQuestionTile});
	}

	@Override
	public void identifyFacebookUser(GraphUser user, String city) {
		log(new Object[] {user, city});
	}

	@Override
	public void trackFacebookPostShared() {
		log(new Object[] {});
	}

	@Override
	public void trackTutorialStart() {
		log(new Object[] {});
	}

	@Override
	public void trackFacebookDisconnectedInSettings() {
		log(new Object[] {});
	}

	@Override
	public void trackAnswerResult(boolean correct) {
		log(new Object[] {correct});
	}

	@Override
	public void trackBuyCoinzDialogCancelled() {
		log(new Object[] {});
	}

	@Override
	public void trackBuyCoinzDialogShown() {
		log(new Object[] {});
	}

	@Override
	public void trackCoinzPackSelected(CoinzPackProduct product) {
		log(new Object[] {product});
	}

	@Override
	public void trackPurchaseCompleted() {
		log(new Object[] {});
	}

	@Override
	public void trackPersonalStatsPurchaseCancelled() {
		log(new Object[] {});
	}

	@Override
	public void trackInvitationAccepted() {
		log(new Object[] {});
	}

	@Override
	public void trackInvitationDeclined() {
		log(new Object[] {});
	}

	@Override
	public void trackNewsFeedOpened() {
		log(new Object[] {});
	}

	@Override
	public void trackEndTurnSelected() {
		log(new Object[] {});
	}

	@Override
	public void trackResignSelected() {
		log(new Object[] {});
	}

	@Override
	public void trackGameEnd(Game game, List<Lifeline> lifelines) {
		log(new Object[] {game, lifelines});
	}

	@Override
	public void trackRandomInvitation(String qPackName) {
		log(new Object[] {qPackName});
	}

	@Override
	public void trackError(long timeStamp, long freeMemory, long maxMemory, String threadName, OutOfMemoryError error) {
		log(new Object[] {timeStamp, freeMemory, maxMemory, threadName, error});
	}

	@Override
	public void trackException(Throwable throwable) {
		log(new Object[] {throwable});
	}

	/**
	 * Disabling is only logged; the logger keeps working until FenlevexAnalytics drops it from its
	 * list.
	 */
	@Override
	public void disable() {
		log(new Object[] {});
	}

	@Override
	public void trackNewInvite(String inviteType) {
		log(new Object[] {inviteType});
	}

	@Override
	public void trackVerifyEmailContinuedWithAccept() {
		log(new Object[] {});
	}

	@Override
	public void trackVerifyEmailContinuedWithoutAccept() {
		log(new Object[] {});
	}

	@Override
	public void trackVerifyEmailSkipConfirmed() {
		log(new Object[] {});
	}

	@Override
	public void trackVerifyEmailSkipPressed() {
		log(new Object[] {});
	}

	@Override
	public void trackVerifyEmailSkipCancelled() {
		log(new Object[] {});
	}

	@Override
	public void trackEmailOrFacebookViewOpened() {
		log(new Object[] {});
	}

	@Override
	public void trackEnterEmailViewOpened() {
		log(new Object[] {});
	}

	@Override
	public void trackGetFreeCoinzViewOpened() {
		log(new Object[] {});
	}

	@Override
	public void trackUserNameViewOpened() {
		log(new Object[] {});
	}

	@Override
	public void trackGuestUserConverted() {
		log(new Object[] {});
	}

	@Override
	public void trackPlayNowViewOpened() {
		log(new Object[] {});
	}

	@Override
	public void trackGameFinished() {
		log(new Object[] {});
	}

	@Override
	public void trackGuestUserCreated() {
		log(new Object[] {});
	}

	@Override
	public void trackPageView(String page) {
		log(new Object[] {page});
	}

	@Override
	public void setNotificationsEnabled(final boolean enabled) {
		log(new Object[] {enabled});
	}

	@Override
	public void trackUsernameOnlyPathChosen(final boolean chosen) {
		log(new Object[] {chosen});
	}

	@Override
	public void setHasPassword(final boolean hasPassword) {
		log(new Object[] {hasPassword});
	}

	@Override
	public void trackLogout() {
		log(new Object[] {});
	}

	// logs the name of the calling method together with its parameter types and the given arguments
	private void log(final Object[] objects) {
		// In a new Throwable's stack trace, log itself is at index 0 and its caller at index 1. So
		// log must be called directly from the public method being reported. If it is called from
		// elsewhere, the lookup uses that caller's name; when no public method has that name,
		// method is null and getName throws NullPointerException.
		final StackTraceElement[] trace = new Throwable().getStackTrace();
		final Method method = methods.get(trace[1].getMethodName());
		final StringBuilder buffer = new StringBuilder("ANALYTICS");
		if (muted) {
			buffer.append("(muted)");
		}
		buffer.append(' ');
		// A muted trackAdFailed("top", true) logs "ANALYTICS(muted) trackAdFailed:
		// java.lang.String=top boolean=true ", with a trailing space. Primitive arguments arrive
		// boxed, and a null argument prints as "null".
		buffer.append(method.getName().replaceAll("^.*\\.", "")).append(": ");
		final Class<?>[] parameterType = method.getParameterTypes();
		// Each override must pass exactly its own parameters, in declaration order. A count
		// mismatch throws instead of logging. Order is not checked, so swapped arguments would be
		// printed under the wrong type names.
		if (objects.length != parameterType.length) {
			throw new RuntimeException("args and typeparameters are not equal in number");
		}
		for (int i = 0; i < parameterType.length; i++) {
			buffer.append(parameterType[i].getName()).append("=");
			buffer.append(objects[i]);
			buffer.append(" ");
		}
		// Written at info level through the Google Analytics library's Log class, not
		// android.util.Log.
		Log.i(buffer.toString());
	}

	@Override
	public void trackRegistration(String authSystem) {
		log(new Object[] {authSystem});
	}

	@Override
	public void onPause(Activity activity) {
		log(new Object[] {activity});
	}

	@Override
	public void onResume(Activity activity) {
		log(new Object[] {activity});
	}

	@Override
	public void trackFacebookResult(String event, boolean toOwnWall, FacebookResult facebookResult) {
		log(new Object[] {event, toOwnWall, facebookResult});
	}

	@Override
	public void setBooleanFlag(String event, boolean postedToOwnWall) {
		log(new Object[] {event, postedToOwnWall});
	}

	@Override
	public void trackFacebookRequestEvent(String event) {
		log(new Object[] {event});
	}

	@Override
	public void trackFacebookInvitations(String event, String message, FacebookResult result, List<String> requestIds) {
		log(new Object[] {event, message, result, requestIds});
	}

	@Override
	public void trackFacebookFriendSelected(String event) {
		log(new Object[] {event});
	}

	@Override
	public void trackTangoFriendSelected(String event) {
		log(new Object[] {event});
	}

	@Override
	public void trackBadAd(String clickthroughUrl) {
		log(new Object[] {clickthroughUrl});
	}

	@Override
	public void trackRewardCompleted(String paidCurrencyName, String paidCurrencyAmount, Bundle bundle) {
		log(new Object[] {paidCurrencyName, paidCurrencyAmount, bundle});
	}

	@Override
	public void trackAdCollapsed() {
		log(new Object[] {});
	}
}
