/*
 * Shows the player's games in three lists (current, finished and opponents' turn) and runs the
 * screen around them: tutorial bubbles for guest players, a queue of system messages, invitations
 * and completed match-making, banner and rewarded-video ads, the news feed dialog, store
 * restoration and the rate-app prompt. onStart and onResume register this activity as a listener
 * on the user and inventory models and ask the user to refresh. The onModelRefresh that follows
 * rebuilds the lists through updateUI and fillGames, then walks the message queue in showMessages.
 * Tutorial progress is held in stateForUser and saved through clientStateHandler after each
 * change. Login-retry, protocol and maintenance errors reopen the start screen through
 * createStartScreenIntent and finish this one.
 */
package com.fenlevex.android.activity.overview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appboy.a_2;
import com.appboy.c.b_2;
import com.appboy.ui.AppboyFeedFragment;
import com.appboy.ui.i;
import com.mopub.mobileads.MoPubView;
import com.google.android.gcm.GCMRegistrar;
import com.fenlevex.android.AnimateUtils;
import com.fenlevex.android.R;
import com.fenlevex.android.SlideUpClickBroadcastReceiver;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.create.CreateUserFacebookOrEmailActivity_;
import com.fenlevex.android.activity.create.usernameonly.CreateUserConnectFacebookActivity_;
import com.fenlevex.android.activity.create.usernameonly.CreateUserSetupUsernameOnlyActivity_;
import com.fenlevex.android.activity.dialog.ConvertUserDialogHandler;
import com.fenlevex.android.activity.dialog.ReceivedInvitationActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.game.ClientStateHandler;
import com.fenlevex.android.activity.game.GameActivity_;
import com.fenlevex.android.activity.game.TextBubbleView;
import com.fenlevex.android.activity.newgame.NewGameActivity_;
import com.fenlevex.android.activity.settings.SettingsActivity_;
import com.fenlevex.android.activity.stats.StatsActivity_;
import com.fenlevex.android.ads.MopubFenlevexAdsManager;
import com.fenlevex.android.ads.FenlevexAdView;
import com.fenlevex.android.ads.FenlevexAdsListenerAdapter;
import com.fenlevex.android.ads.FenlevexInterstitial;
import com.fenlevex.android.billing.iab.Purchase;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.DatabaseRepository;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.ad.AdType;
import com.fenlevex.android.domain.model.config.LocalClientState;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.domain.model.messages.MatchMakingCompleted;
import com.fenlevex.android.domain.model.messages.ReceivedInvitation;
import com.fenlevex.android.domain.model.messages.SentInvitation;
import com.fenlevex.android.domain.model.store.Product;
import com.fenlevex.android.domain.model.store.FenlevexStoreListener;
import com.fenlevex.android.domain.model.store.FenlevexStoreRefreshProductListener;
import com.fenlevex.android.domain.model.store.StoreIsNotOpenException;
import com.fenlevex.android.domain.model.user.SystemMessage;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.server.ConnectionListener;
import com.fenlevex.android.server.ServerConfigDownloadService;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.tango.TangoHelper;
import com.fenlevex.android.view.GameListItem;
import com.fenlevex.android.view.GameListItem_;
import com.fenlevex.android.view.ScrollViewExt;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
public class GamesListActivity extends FenlevexActivity implements ModelListener, User.UserLoginListener,
    ConnectionListener {

  private final static String TAG = GamesListActivity.class.getSimpleName();

  /**
   * Minimum gap in milliseconds between two network-error toasts; onNetworkFailure compares it
   * against lastTimeout.
   */
  private final long thresholdForShowTimeoutToast = 20000;
  /**
   * Time of the first failure in the current streak or of the last toast shown; 0 means no failure
   * recorded, and onResume resets it to 0.
   */
  private long lastTimeout = 0;

  @Extra
  boolean guestUser;

  @Extra
  long guestGameId;

  @SystemService
  LayoutInflater inflater;

  @ViewById
  BasicMenu menu;
  @ViewById
  LinearLayout currentGamesList;
  @ViewById
  LinearLayout finishedGamesList;
  @ViewById
  LinearLayout opponentsGamesList;

  @ViewById
  StandardDialogHandler standardDialog;
  @ViewById
  ConvertUserDialogHandler convertUserDialog;

  @ViewById
  TextView yourTurns;

  @ViewById
  TextView opponentsTurnTopView;
  @ViewById
  TextView finished_games_top_view;

  @ViewById
  TextBubbleView bubbleView;

  @ViewById
  Button startButton;

  @ViewById
  ScrollViewExt scrollView;

  @ViewById
  RelativeLayout appboyDialog;

  @FragmentById
  AppboyFeedFragment appboyFeedFragment;

  @ViewById
  RelativeLayout gamesListFooter;

  @ViewById
  View brandingLogo;

  @ViewById
  View planetoLogo;

  @ViewById
  View facebookLike;
  @ViewById
  View twitterFollow;
  @ViewById
  View centerComponent;

  @ViewById
  TextView copyrightMessage;

  @ViewById
  View rewardedVideo;

  private GamesListTitle gamesListTitle;

  @ViewById
  View gamesListAdComponent;

  /**
   * Kept so initViews can remove the previous footer listener before adding a new one, and so
   * onStop and onRestart can detach and reattach it.
   */
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

  @Bean
  MopubFenlevexAdsManager adManager;

  FenlevexInterstitial interstitial;

  private FenlevexAdView banner;

  @Bean
  ClientStateHandler clientStateHandler;
  /**
   * Per-user tutorial and dialog flags; each method that sets one calls
   * clientStateHandler.storeClientState right after, so the change is kept.
   */
  LocalClientState stateForUser;

  @Bean
  ServerConfigDownloadService serverConfigService;

  @Bean
  UserDatabase userDatabase;

  @Bean
  DatabaseRepository databaseRepository;

  @ViewById
  View showAppboy;

  @Bean
  TangoHelper tangoHelper;

  private a_2 appboy;

  @DimensionRes
  float maxAdHeight;

  @Pref
  UserPref_ userPref;

  /**
   * True until the first onPause; while it is true, setUnreadCardCound may open the news feed on
   * its own, and it does so at most once.
   */
  private boolean justSignedIn = true;

  @ViewById
  MoPubView adView;

  /**
   * Caps the ad view's height after each layout pass and reports the ad's click-through URL when
   * it was too tall.
   */
  private ViewTreeObserver.OnGlobalLayoutListener adViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

    @Override
    public void onGlobalLayout() {
      // Rounds the float dimension up, so a limit of 50.4 px gives a height of 51 px.
      int maxHeight = (int) Math.ceil(maxAdHeight);
      if (adView.getHeight() > maxAdHeight) {
        analytics.trackBadAd(adView.getClickthroughUrl());
        adView.getLayoutParams().height = maxHeight;
        adView.requestLayout();
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // A guest launched with a nonzero game id has that id saved to preferences and goes straight
    // into the game screen, before the normal creation work runs.
    if (guestUser && guestGameId != 0) {
      userPref.guestGameId().put(guestGameId);
      GameActivity_.intent(this).gameId(guestGameId).startForResult(0);
    }
    super.onCreate(savedInstanceState);
  }

  @AfterViews
  void initViews() {
    // The activity may already be closing, for example after onCreate has started another screen;
    // in that case no view setup is done.
    if (isFinishing()) {
      return;
    }

    boolean facebookLinked = app.isFacebookLinked();
    if (facebookLinked) {
      tangoHelper.linkAccount(null);
    }

    // Every scroll change checks again whether the rewarded-video strip should slide in or out,
    // because it only shows near the top of the list.
    scrollView.setScrollViewListener(new ScrollViewExt.ScrollViewListener() {
      @Override
      public void onScrollChanged(int l, int t, int oldl, int oldt) {
        initRewardInterstitial();
      }
    });

    userPref.firstStart().put(false);

    stateForUser = clientStateHandler.getStateForUser();
    setupAppboy();

    userDatabase.getLifelines().sync();

    // With the social buttons hidden, the centre component is pinned to the parent's top so no gap
    // is left where they were.
    if (!app.isSocialButtonsEnabled()) {
      twitterFollow.setVisibility(View.GONE);
      facebookLike.setVisibility(View.GONE);

      int[] rules = Utils.getRules(centerComponent);
      rules[RelativeLayout.ALIGN_PARENT_TOP] = 1;

      gamesListFooter.requestLayout();
    }

    brandingLogo.setVisibility(View.VISIBLE);

    // The second logo stops centring and is placed to the right of the branding logo; the footer
    // is then asked for a new layout pass so the edited rules take effect.
    int[] rules = Utils.getRules(planetoLogo);
    rules[RelativeLayout.CENTER_HORIZONTAL] = 0;
    rules[RelativeLayout.RIGHT_OF] = R.id.brandingLogo;

    gamesListFooter.requestLayout();

    // Removing the earlier listener first stops a second run of initViews from leaving two
    // listeners on the footer.
    if (layoutListener != null) {
      gamesListFooter.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        fixLikeButtons();
      }
    };

    gamesListFooter.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    // Removing before adding keeps a single copy of the ad height listener attached, even when
    // this method runs more than once.
    gamesListAdComponent.getViewTreeObserver().removeGlobalOnLayoutListener(adViewLayoutListener);
    gamesListAdComponent.getViewTreeObserver().addOnGlobalLayoutListener(adViewLayoutListener);

    copyrightMessage.setText(getString(R.string.copyright, app.getCopyrightYear()));

    // The first fill passes false for every tutorial flag, so no tutorial bubble can appear before
    // the user model has been refreshed.
    fillGames(false, false, false);
  }

  private void setupAppboy() {
    appboy = a_2.a(getApplicationContext());
    menu.showAppboyIcon(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        analytics.trackNewsFeedOpened();
        showAppboyFeed();
      }
    });
    appboy.a(new i() {
      @Override
      public void gotoNewsFeed(final Context context, Bundle appboyExtras) {
        analytics.trackNewsFeedOpened();
        showAppboyFeed();
      }
    });
  }

  final void fixLikeButtons() {
    // if the like and follow buttons don't fit side by side, center them and put the follow button below the like button
    RelativeLayout.LayoutParams twitterFollowParams = (RelativeLayout.LayoutParams) twitterFollow.getLayoutParams();
    // Each width includes the view's left and right margins. For example, on a 720 px wide display
    // the half is 360, so a like button 300 px wide with 40 px of margins (340) still fits, while
    // one of 380 does not.
    int twitterFollowRight = twitterFollow.getWidth() + twitterFollowParams.leftMargin + twitterFollowParams.rightMargin;

    RelativeLayout.LayoutParams facebookLikeParams = (RelativeLayout.LayoutParams) facebookLike.getLayoutParams();
    int facebookLikeWidth = facebookLike.getWidth() + facebookLikeParams.leftMargin + facebookLikeParams.rightMargin;

    int displayHalf = getWindowManager().getDefaultDisplay().getWidth() / 2;
    // If either button needs half the display or more, both are centred and the follow button is
    // moved below the like button.
    if (facebookLikeWidth >= displayHalf || twitterFollowRight >= displayHalf) {
      int[] rules = Utils.getRules(facebookLike);
      rules[RelativeLayout.LEFT_OF] = 0;
      rules[RelativeLayout.CENTER_HORIZONTAL] = 1;

      rules = Utils.getRules(twitterFollow);
      rules[RelativeLayout.RIGHT_OF] = 0;
      rules[RelativeLayout.BELOW] = facebookLike.getId();
      rules[RelativeLayout.CENTER_HORIZONTAL] = 1;

      gamesListFooter.requestLayout();
    }

    // The widths are evened out only once both buttons have been measured, since a width of 0
    // means layout has not happened yet; the narrower button takes the layout-param width of the
    // wider one.
    if (twitterFollow.getWidth() > 0 && facebookLike.getWidth() > 0) {
      if (twitterFollowRight > facebookLikeWidth) {
        facebookLikeParams.width = twitterFollowParams.width;
      }
      else {
        twitterFollowParams.width = facebookLikeParams.width;
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // This user listener is removed again in onStop, which keeps every onStart/onStop pair
    // balanced.
    userDatabase.getUser().addListener(this);

    menu.onStart(this, getString(R.string.subtitle_game_overview), userDatabase.getUser());
    menu.hideBackButton();

    addMenuIcons();

    // The rate-app dialog appears on start only when showRateApp allows it, based on the stored
    // rateAppLastTime value.
    if (showRateApp()) {
      rateApp();
    }

  }

  @Override
  protected void handleOnBackPressed() {
    // Back first closes the news feed dialog if it is showing; otherwise the base handling runs
    // and then the process exits.
    if (appboyDialog.getVisibility() == View.VISIBLE) {
      dismissAppboyFeed();
    }
    else {
      super.handleOnBackPressed();
      System.exit(0);
    }
  }

  @Click
  void showVideo() {
    userDatabase.shouldShowAd(AdType.REWARDED_AD);
    interstitial.show();
  }

  @UiThread
  void initRewardInterstitial() {
    // The strip is shown only when all three hold: rewarded ads are enabled for this user, the
    // list is scrolled less than 50 dp from the top, and an interstitial exists and is ready.
    boolean allowedToShowAd = interstitial != null && interstitial.isReady();
    boolean shouldShowForVideo = userDatabase.shouldShowAd(AdType.REWARDED_AD);
    boolean atTheTop = scrollView.getScrollY() < Utils.dpToPx(50f, this);

    boolean showView =
        shouldShowForVideo && atTheTop && allowedToShowAd;

    // While an animation is still running on the strip nothing starts, so a burst of scroll events
    // cannot stack slide-in and slide-out animations.
    if (rewardedVideo.getAnimation() == null) {
      boolean visible = rewardedVideo.getVisibility() == View.VISIBLE;

      if (showView && !visible) {
        // Slides in from one parent height above its place down to its place, over 400 ms.
        TranslateAnimation showAnimation =
            new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, -1f,
                Animation.ABSOLUTE, 0);
        showAnimation.setDuration(400);
        AnimateUtils.animateIn(showAnimation, rewardedVideo);
      }
      else if (!showView && visible) {
        // Slides out upward by one parent height over 400 ms, the reverse of the show animation.
        TranslateAnimation hideAnimation =
            new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, -1f);
        hideAnimation.setDuration(400);
        AnimateUtils.animateOut(hideAnimation, rewardedVideo);
      }
    }

    // The interstitial is created lazily the first time rewarded ads are enabled; after that each
    // call only asks it to retry if loading failed.
    if (shouldShowForVideo) {
      if (interstitial == null) {
        interstitial = adManager.createInterstitial(app.getRewardedVideoAdUnitId(), "rewardedVideo");
        interstitial.setRewarded(true);
        FenlevexAdsListenerAdapter listener = new FenlevexAdsListenerAdapter() {
          @Override
          public void onDismissFullscreen() {
            // After the video is closed the interstitial is destroyed and cleared, so the next
            // call builds and loads a fresh one; the strip is hidden and the user is refreshed to
            // pick up the reward.
            if (interstitial != null) {
              interstitial.destroy();
              interstitial = null;
              rewardedVideo.setVisibility(View.GONE);
              userDatabase.getUser().refresh();
            }
          }

          @Override
          public void onRewardCompleted(String fenlevex, String placement, Bundle reward) {
            ResponseListener<Void> service = new ResponseListener<Void>() {
              @Override
              public void onSuccess(Void instance) {
              }

              @Override
              public void onFailed(ServerConnection.FenlevexErrorCode error, String message, String description,
                  Map<String, Object> extras) {
                standardDialog.showOKDialog(R.string.error_got_video_result_title, R.string.error_got_video_result,
                    null);
              }
            };
            // The reward amount is read as an int from the "reward" key of the bundle and sent to
            // the server as a string; only a failed claim gives the user any feedback.
            serverConnection.claimReward(reward.getInt("reward") + "", userDatabase.getUser().id, service);
          }

          @Override
          public void onCache() {
            // A newly cached video re-runs the check, so the strip can slide in as soon as an ad
            // is ready.
            initRewardInterstitial();
          }
        };
        interstitial.addListener(listener);
        interstitial.load();
      }
      else {
        interstitial.retryIfFailed();
      }
    }
  }

  private void checkInitBanner() {
    // A banner is wanted only when banner ads are enabled, the user is registered or has seen the
    // play-with-others tutorial, and rewarded ads are off, because the rewarded strip takes the
    // same screen space.
    boolean shouldShowBanner =
        userDatabase.shouldShowAd(AdType.BANNER) && shouldShowBannerBasedOnTutorialStateAndUserRole()
            && !userDatabase.shouldShowAd(AdType.REWARDED_AD);

    if (shouldShowBanner) {
      // The banner view is created once and then reused; later calls load and refresh the same
      // instance.
      if (banner == null) {
        banner = adManager.createBannerView(R.id.gamesListAdComponent, app.getBannerAdUnitId(), gamesListAdComponent, "");
        banner.load();
      }
      else {
        banner.load();
        banner.refresh();
      }
    }
  }

  private boolean shouldShowBannerBasedOnTutorialStateAndUserRole() {
    return !userDatabase.getUser().isGuest() || stateForUser.playWithOthersTutorialSeen;
  }

  private void checkStopBanner() {
    // A live banner is torn down once banner ads are disabled. With no banner, the container is
    // hidden when a guest who has not seen the tutorial also has banner ads disabled.
    if (banner != null && !userDatabase.shouldShowAd(AdType.BANNER)) {
      removeBannerAd();
    }
    else if (banner == null && !shouldShowBannerBasedOnTutorialStateAndUserRole() && !userDatabase
        .shouldShowAd(AdType.BANNER)) {
      removeBannerAd();
    }
  }

  private void removeBannerAd() {
    // The container is hidden even when no banner object exists, so its reserved space goes away
    // either way.
    gamesListAdComponent.setVisibility(View.GONE);
    if (banner != null) {
      banner.hide();
      banner.destroy();
      banner = null;
    }
  }

  private void addMenuIcons() {
    menu.showSettingsIcon(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        settings();
      }
    });

    menu.showStatsIcon(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        StatsActivity_.intent(GamesListActivity.this).start();
      }
    });
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Adds again the listeners that onStop removed.
    if (layoutListener != null) {
      gamesListFooter.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
    gamesListAdComponent.getViewTreeObserver().addOnGlobalLayoutListener(adViewLayoutListener);
  }

  @Override
  protected void onStop() {
    // These removals mirror the listeners added in initViews, so the view tree stops calling into
    // this activity once it is stopped; onRestart adds them again.
    if (layoutListener != null) {
      gamesListFooter.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }
    gamesListAdComponent.getViewTreeObserver().removeGlobalOnLayoutListener(adViewLayoutListener);
    super.onStop();
    userDatabase.getUser().removeListener(this);

    standardDialog.hideSpinner();
    menu.onStop();
  }

  @Override
  protected void onPause() {
    super.onPause();

    // The static click listener is cleared while paused and set again in onResume, so slide-up
    // clicks only reach this activity while it is in the foreground.
    SlideUpClickBroadcastReceiver.clickListener = null;

    userDatabase.getInventory().removeListener(this);
    com.appboy.ui.d.a_2.a().b(this);
    // After the first pause, unread news no longer opens the feed on its own.
    justSignedIn = false;

    appboy.a(iEventSubscriber, com.appboy.c.a_2.class);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Each resume starts a new failure streak for the network-error toast timing.
    lastTimeout = 0;

    userDatabase.getInventory().addListener(this);
    userDatabase.getUser().addLoginListener(this);

    // The store is opened before checkStoreProducts, which otherwise catches
    // StoreIsNotOpenException and only logs it.
    store.open(this, userDatabase.getInventory());

    // The spinner stays visible until onModelRefresh or onGetMeError hides it after the user
    // refresh below.
    menu.showSpinner(true);

    // The lists are first filled from cached data without tutorials; the refresh started below
    // calls onModelRefresh, which fills them again with the new data.
    updateUI(false);

    final User user = userDatabase.getUser();
    user.setLoggingIn(true);
    user.refresh();

    checkStoreProducts();

    checkInitBanner();

    checkStopBanner();

    // Asks for a server config newer than the stored version; with no stored version,
    // Long.MIN_VALUE is used so any version counts as newer.
    serverConfigService.refresh(userPref.serverConfigVersion().getOr(Long.MIN_VALUE), null);

    // Only registered users are subscribed here; an IllegalStateException from the call is printed
    // and reported to analytics instead of crashing the resume.
    if (user != null && !user.isGuest()) {
      try {
        com.appboy.ui.d.a_2.a().a(this);
      }
      catch (IllegalStateException e) {
        e.printStackTrace();
        analytics.trackException(e);
      }
    }

    appboy.b(iEventSubscriber);
    refreshAppBoy();

    SlideUpClickBroadcastReceiver.clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showAppboyFeed();
      }
    };

    // Each resume starts at the top of the list, where the rewarded-video strip is allowed to
    // show.
    scrollView.scrollTo(0, 0);
  }

  /**
   * Runs on a background thread, off the UI thread.
   */
  @Background
  void refreshAppBoy() {
    appboy.d();
    appboy.b();
  }

  private final b_2<com.appboy.c.a_2> iEventSubscriber = new b_2<com.appboy.c.a_2>() {
    @Override
    public void trigger(com.appboy.c.a_2 event) {
      setUnreadCardCound(event.c(), event.b());
    }
  };

  @UiThread
  void setUnreadCardCound(int unreadCards, int totalCards) {
    menu.setUnreadAppboyMessages(unreadCards);

    // The feed opens by itself only for unread cards before the first pause; the flag is then
    // cleared whatever the count, so this happens at most once.
    if (unreadCards > 0 && justSignedIn) {
      showAppboyFeed();
    }
    justSignedIn = false;
  }

  @UiThread
  void showAppboyFeed() {
    justSignedIn = false;

    appboyDialog.setVisibility(View.VISIBLE);
    // Fonts are applied on layout, after the feed fragment's views exist inside the dialog.
    appboyDialog.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Utils.applyFonts(appboyDialog, app.getRegularTypeface(), app.getBoldTypeface());
      }
    });
  }

  @Click
  void dismissAppboyFeed() {
    appboyDialog.setVisibility(View.GONE);
    // Closing the feed refreshes the feed data in the background, so the unread count shown in the
    // menu can update.
    refreshAppBoy();
  }

  private boolean showRateApp() {
    // 0: never asked, 1: answered, larger values: time the dialog was last postponed
    long rateAppLastTime = userPref.rateAppLastTime().getOr(-3);

    final boolean askForFirstTime = rateAppLastTime == 0;

    // Values above 1 are postpone times in milliseconds; the prompt returns once more than
    // 889032704 ms have passed since then. The value 1 (answered) never matches either case.
    boolean waitedLongEnough = rateAppLastTime > 1 && System.currentTimeMillis() - rateAppLastTime > 889032704L;

    return askForFirstTime || waitedLongEnough;
  }

  private void checkStoreProducts() {
    try {
      store.refreshProducts(new FenlevexStoreRefreshProductListener() {
        @Override
        public void onHasUnregisteredProducts() {
          // Products bought but not yet registered on the server lead to the prompt in
          // resendUnregisteredProducts.
          resendUnregisteredProducts();
        }
      });
    }
    catch (StoreIsNotOpenException e) {
      Log.e(TAG, "failed to open store");
    }
  }

  @UiThread
  void resendUnregisteredProducts() {
    // Checked again on the UI thread, so the prompt is skipped if the pending products were
    // resolved in the meantime.
    if (store.hasUnregisteredProducts()) {
      standardDialog.showTitleDialog(getString(R.string.title_refresh_pending_products),
          getString(R.string.body_refresh_pending_products), getString(R.string.refresh), getString(R.string.cancel),
          new StandardDialogHandler.DialogListenerAdapter() {
            @Override
            public void onYes() {
              standardDialog.showSpinner("");
              // Restoration reports progress through storeListener, which hides the spinner and
              // refreshes the user after a successful purchase.
              store.restorePendingPurchases(storeListener);
            }
          });
    }
  }

  final FenlevexStoreListener storeListener = new FenlevexStoreListener() {
    @Override
    public void willShowLoadingSpinner() {
      standardDialog.showSpinner("");
    }

    @Override
    public void willHideLoadingSpinner() {
      standardDialog.hideSpinner();
    }

    @Override
    public void onProductPurchased(Purchase purchase) {
      Toast.makeText(GamesListActivity.this, R.string.published_purchase_sucessfully, Toast.LENGTH_LONG).show();

      userDatabase.getUser().refresh();
    }

    @Override
    public void onProductPurchaseFailed(String message, int result) {
    }

    @Override
    public void onProductPurchaseRegistrationFailed(Product product) {
    }
  };

  /**
   * REQUEST_SETTINGS below has the same value, so a result from the settings screen is also
   * delivered to result.
   */
  private static final int REQUEST_CREATE_USER = 10001;

  @OnActivityResult(REQUEST_CREATE_USER)
  void result(int requestCode) {
    switch (requestCode) {
      // Wipes notifications, client state and every stored credential and token, logs the user
      // out, resets the server connection, unregisters from push messages, then restarts at the
      // start screen with reason 3 and finishes this screen.
      case REQUEST_CREATE_USER:
        userNotifications.cancelAll();
        clientStateHandler.clearAllStates();
        userPref.serverConfigVersion().remove();
        userPref.facebookToken().remove();
        userPref.pushToken().remove();
        userPref.lastLogin().remove();
        userPref.tangoToken().remove();
        userPref.email().remove();
        userPref.userId().remove();
        userPref.username().remove();

        userPref.password().remove();
        userPref.sessionToken().remove();

        userDatabase.getUser().requestLogout();

        Intent intent = createStartScreenIntent();
        intent.putExtra("REASON_FOR_RESTARTING", 3);
        Utils.initServerConnection(serverConnection, getApplicationContext());

        try {
          // Errors from push unregistration are swallowed so the logout and restart always go
          // ahead.
          GCMRegistrar.unregister(this);
        }
        catch (Exception ignore) {
        }

        Runtime.getRuntime().gc();
        startActivity(intent);
        finish();
        break;

    }
  }

  @Override
  protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
    switch (resultCode) {
      // Result code 220 from any screen started here opens the new-game screen.
      case 220:
        NewGameActivity_.intent(this).startForResult(0);
        break;
    }
  }

  /**
   * Creates an intent that restarts the app at the start screen in a new task.
   */
  public Intent createStartScreenIntent() {
    Intent intent = new Intent(this, app.getMainActivityClass());
    // NEW_TASK together with CLEAR_TOP opens the start screen above a cleared stack; every caller
    // finishes this activity right after starting it.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }

  @Override
  public void finish() {
    super.finish();
  }

  @OnActivityResult(13678)
  void invitationReplied(int resultCode, Intent data) {
    boolean accept;
    // 100 means declined and 101 means accepted; any other code is logged and the reply is
    // ignored.
    switch (resultCode) {
      case 100:
        accept = false;
        break;
      case 101:
        accept = true;
        break;
      default:
        Log.e(TAG, "Unexpected result: " + resultCode);
        return;
    }

    final User user = userDatabase.getUser();

    ReceivedInvitation invite = user.nextReceivedInvitation();
    long requestId = Long.MIN_VALUE;
    // The reply is applied only if the returned request id matches the invitation still at the
    // head of the queue; with missing data or no pending invitation nothing happens.
    if (data != null && invite != null) {
      requestId = data.getLongExtra("INVITATION_REQUEST_ID", Long.MIN_VALUE);
      if (invite.id == requestId) {
        user.markInvitationSeen(invite);
        onReceivedInvitationDialogResult(accept, invite);
      }
    }
  }

  private void updateUI(boolean stateChanged) {
    // Each tutorial flag is true only on a refresh that changed the user model and only if that
    // tutorial is both unseen and due. fillGames shows at most one tutorial.
    fillGames(
        stateChanged && !stateForUser.opponentPlayingTutorialSeen && shouldShowOpponentPlayingTutorial(),
        stateChanged && !stateForUser.playWithOthersTutorialSeen && shouldShowPlayWithOthersTutorial(),
        stateChanged && !stateForUser.yourTurnTutorialSeen && shouldShowYourTurnTutorial()
    );

    final User user = userDatabase.getUser();
    user.cacheGameOverviews();

    // Keeps the user's match-making list as a field; showMessages and respondToMatch read and
    // shrink it.
    matchMakingCompleted = user.getMatchMakings();

    // Registered users never see tutorial bubbles, so any open bubble is closed.
    if (!user.isGuest()) {
      hideTutorial();
    }

    initRewardInterstitial();
  }

  final void showMessages() {
    // Pending items are shown one at a time in a fixed order: all system messages, then received
    // invitations, then completed match-making.
    final SystemMessage message = userDatabase.getUser().nextSystemMessage();

    if (message != null) {
      standardDialog.showOKDialog(message.title, message.body, new StandardDialogHandler.NoChoiceDialogListener() {
        @Override
        public void onClick() {
          // Dismissing a message deletes it on the server and calls this method again to show the
          // next item in the queue.
          serverConnection.deleteMessage(message.id, null);
          showMessages();
        }
      });
    }
    else {
      ReceivedInvitation receivedInvitation = userDatabase.getUser().nextReceivedInvitation();

      if (receivedInvitation != null) {
        showReceivedInvitationsDialog(receivedInvitation);
      }
      else if (matchMakingCompleted != null && !matchMakingCompleted.isEmpty()) {

        // Only the first completed match is shown; respondToMatch shows the rest one after
        // another.
        showMatchMakingCompleted(matchMakingCompleted.get(0));
      }

    }
  }

  void showReceivedInvitationsDialog(ReceivedInvitation invite) {
    ReceivedInvitationActivity.showDialog(this, invite);
  }

  @UiThread
  void showMatchMakingCompleted(final MatchMakingCompleted completed) {
    String opponentName = "";
    final User user = userDatabase.getUser();
    // The opponent's name comes from the cached overview with the matching id; if none matches,
    // the name stays empty.
    for (GameOverview overview : user.getGameOverviews()) {
      if (overview.id == completed.matchId) {
        opponentName = overview.opponent.name;
        break;
      }
    }

    standardDialog.showTitleDialog(getString(R.string.gamelist_players_ready_title),
        getString(R.string.gamelist_players_ready, opponentName),
        getString(R.string.gamelist_players_ready_play), "",
        new StandardDialogHandler.DialogListenerAdapter() {
          @Override
          public void onYes() {
            // Play and close both answer the match the same way, which removes it from the queue.
            respondToMatch(completed);
          }

          @Override
          public void onClose() {
            respondToMatch(completed);
          }
        }
    );
  }

  @Background
  public void onReceivedInvitationDialogResult(boolean accept, ReceivedInvitation invite) {
    // The accept or decline request is sent without a listener, and the next pending item is shown
    // straight away, on the UI thread.
    if (accept) {
      serverConnection.acceptInvitation(invite.id, null);
    }
    else {
      serverConnection.declineInvitation(invite.id, null);
    }
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showMessages();
      }
    });
  }

  @Background
  void respondToMatch(MatchMakingCompleted completed) {
    completed.cancel();
    // The answered match is removed from the shared list; if more remain, the next one is shown on
    // the UI thread.
    matchMakingCompleted.remove(completed);
    if (!matchMakingCompleted.isEmpty()) {
      showMatchMakingCompleted(matchMakingCompleted.get(0));
    }
  }

  private List<MatchMakingCompleted> matchMakingCompleted;

  @UiThread
  void fillGames(boolean botStateChanged, boolean newPlayerStateChanged, boolean yourTurnStatedChanged) {
    // Holds the id of the last game in the list when the user is a guest, and 0 otherwise; it is
    // used by the opponent-playing tutorial.
    long botGameId = 0;

    final User user = userDatabase.getUser();

    // Every call rebuilds all three lists from scratch from the user's cached overviews and sent
    // invitations.
    currentGamesList.removeAllViews();
    finishedGamesList.removeAllViews();
    opponentsGamesList.removeAllViews();

    int numCurrent = 0;
    int numFinished = 0;
    int numOpponents = 0;

    for (final GameOverview overview : user.getGameOverviews()) {
      // Tells whether this game's state differs from the one the user last saw; finished games
      // with a change stay in the current list until the change has been viewed.
      final boolean isStateChanged = user.isGameStateChanged(overview.id, overview.state);

      GameListItem gameListItem = GameListItem_.build(GamesListActivity.this, null);

      if (overview.newMsgs >= 1) {
        gameListItem.setChatNotification(Integer.toString(overview.newMsgs));
      }
      if (user.isGuest()) {
        botGameId = overview.id;
      }

      gameListItem.setGame(overview);
      gameListItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          GameActivity_.intent(GamesListActivity.this).gameId(overview.id).startForResult(0);
        }
      });

      // Games in state S go to the current list if it is the player's turn, otherwise to the
      // opponents list. P_RES and P_TO always go to the finished list. P_WIN, O_RES, O_WIN, O_TO
      // and DRAW go to the current list while their state is changed and to the finished list
      // after that.
      switch (overview.state) {
        case S:
          if (overview.isPlayer) {
            currentGamesList.addView(gameListItem);
            numCurrent++;
          }
          else {
            opponentsGamesList.addView(gameListItem);
            numOpponents++;
          }
          break;

        case P_WIN:
          if (isStateChanged) {
            currentGamesList.addView(gameListItem);
            numCurrent++;
          }
          else {
            finishedGamesList.addView(gameListItem);
            numFinished++;
          }
          break;
        case P_RES:
          finishedGamesList.addView(gameListItem);
          numFinished++;
          break;
        case P_TO:
          finishedGamesList.addView(gameListItem);
          numFinished++;
          break;

        case O_RES:
          if (isStateChanged) {
            currentGamesList.addView(gameListItem);
            numCurrent++;
          }
          else {
            finishedGamesList.addView(gameListItem);
            numFinished++;
          }
          break;
        case O_WIN:
          if (isStateChanged) {
            currentGamesList.addView(gameListItem);
            numCurrent++;
          }
          else {
            finishedGamesList.addView(gameListItem);
            numFinished++;
          }
          break;
        case O_TO:
          if (isStateChanged) {
            currentGamesList.addView(gameListItem);
            numCurrent++;
          }
          else {
            finishedGamesList.addView(gameListItem);
            numFinished++;
          }
          break;
        case DRAW:
          if (isStateChanged) {
            currentGamesList.addView(gameListItem);
            numCurrent++;
          }
          else {
            finishedGamesList.addView(gameListItem);
            numFinished++;

          }
          break;
      }
    }

    // Invitations the user sent are listed among the opponents' turns.
    for (final SentInvitation invite : user.getSentInvitations()) {
      GameListItem gameListItem = GameListItem_.build(GamesListActivity.this, null);

      gameListItem.setInvitation(invite);

      opponentsGamesList.addView(gameListItem);
      numOpponents++;
    }

    // The finished and opponents sections are hidden when empty; the current section instead shows
    // a placeholder.
    finished_games_top_view.setVisibility(numFinished == 0 ? View.GONE : View.VISIBLE);
    opponentsTurnTopView.setVisibility(numOpponents == 0 ? View.GONE : View.VISIBLE);

    finishedGamesList.setVisibility(numFinished == 0 ? View.GONE : View.VISIBLE);
    opponentsGamesList.setVisibility(numOpponents == 0 ? View.GONE : View.VISIBLE);

    if (numCurrent == 0) {
      View gameListEmpty = inflater.inflate(R.layout.game_list_empty, null);
      Utils.applyFonts(gameListEmpty, app.getRegularTypeface(), app.getBoldTypeface());
      currentGamesList.addView(gameListEmpty);
    }

    // remove bottom divider
    View lastView = currentGamesList.getChildAt(currentGamesList.getChildCount() - 1);
    if (lastView != null) {
      View divider = lastView.findViewById(R.id.divider);
      if (divider != null) {
        divider.setVisibility(View.GONE);
      }
    }

    lastView = finishedGamesList.getChildAt(finishedGamesList.getChildCount() - 1);
    if (lastView != null) {
      View divider = lastView.findViewById(R.id.divider);
      if (divider != null) {
        divider.setVisibility(View.GONE);
      }
    }

    lastView = opponentsGamesList.getChildAt(opponentsGamesList.getChildCount() - 1);
    if (lastView != null) {
      View divider = lastView.findViewById(R.id.divider);
      if (divider != null) {
        divider.setVisibility(View.GONE);
      }
    }

    // Only one tutorial is shown, in this order of priority: opponent playing, your turn, play
    // with others. If none is due, a guest may get the quick account dialog.
    if (botStateChanged) {
      scrollDownToBotGameAndShowTutorial(botGameId);
    }
    else if (yourTurnStatedChanged) {
      showTutorialYourTurn();
    }
    else if (newPlayerStateChanged) {
      showTutorialPlayWithOthers();
    }
    else if (user.isGuest() && app.isQuickAccountEnabled()) {
      // A guest who saw the convert dialog but not the bot tutorial has the dialog hidden and
      // reset; every other guest is offered quick account creation.
      if (!stateForUser.opponentPlayingTutorialSeen && stateForUser.convertUserDialogSeen) {
        convertUserDialog.hideAndReset();
      }
      else {
        convertUserDialog.quickCreateAccount(standardDialog);
      }
    }
  }

  @UiThread
  void scrollDownToBotGameAndShowTutorial(long botGameId) {
    scrollView.smoothScrollTo(0, yourTurns.getTop());
    showTutorialOpponentPlaying(botGameId);
  }

  boolean shouldShowYourTurnTutorial() {
    final User user = userDatabase.getUser();

    // Due for a guest who has seen the bot tutorial but not this one, and whose first listed game
    // is the player's turn; it is false when there are no games.
    return user.isGuest() && stateForUser.opponentPlayingTutorialSeen && !stateForUser.yourTurnTutorialSeen &&
        user.getGameOverviews() != null && user.getGameOverviews().size() > 0 && user.getGameOverviews().get(0).isPlayer;

  }

  boolean shouldShowOpponentPlayingTutorial() {
    final User user = userDatabase.getUser();

    // Due for a guest who has not seen it yet and whose first listed game is the opponent's turn.
    return user.isGuest() && !stateForUser.opponentPlayingTutorialSeen &&
        user.getGameOverviews() != null && user.getGameOverviews().size() > 0 && !user.getGameOverviews().get(0).isPlayer;
  }

  boolean shouldShowPlayWithOthersTutorial() {
    final User user = userDatabase.getUser();
    // The guest must have ended a turn first (the game screen counts them under guestMatchCount),
    // otherwise the tutorial is not shown.
    int numberOfGamesForPlayWithOthers = userPref.guestMatchCount().get();

    if (user == null || !user.isGuest() || !stateForUser.opponentPlayingTutorialSeen
        || stateForUser.playWithOthersTutorialSeen || numberOfGamesForPlayWithOthers < 1) {
      // registered users skip the bot tutorial
      if (user != null && !user.isGuest() && !stateForUser.opponentPlayingTutorialSeen) {
        stateForUser.opponentPlayingTutorialSeen = true;
        clientStateHandler.storeClientState();
      }
      return false;
    }
    return true;
  }

  @UiThread
  public void hideTutorial() {
    bubbleView.setVisibility(View.GONE);
  }

  @UiThread
  public void showTutorialOpponentPlaying(final long botGameId) {
    bubbleView.setVisibility(View.VISIBLE);

    // The bubble points at the centre of the first avatar in the opponents list. For example, with
    // the list top at 600, a scroll of 200, a 16 px margin, a phone (offset 0) and 55 dp = 110 px,
    // the origin y is 600 - 200 + 16 + 0 + 55 = 471.
    int centerX = getWindowManager().getDefaultDisplay().getWidth() / 2;

    int scrollY = scrollView.getScrollY();

    int leftSpace = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);

    int infoHeight = app.isTablet() ? opponentsTurnTopView.getHeight() / 3 : 0;

    int avatarCenterY = Utils.dpToPx(55, getApplicationContext()) / 2;

    bubbleView.updateUI(true, true, getString(R.string.tutorial_move_bot));
    bubbleView.setOrigin(centerX, opponentsGamesList.getTop() - scrollY + leftSpace + infoHeight + avatarCenterY,
        9);
    bubbleView.setButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideTutorial();
        // Dismissing the bubble asks the server to make the bot's move, allowing up to two
        // attempts, and marks the tutorial as seen.
        moveBot(botGameId, 2);

        stateForUser.opponentPlayingTutorialSeen = true;
        clientStateHandler.storeClientState();

        if (app.isQuickAccountEnabled()) {
          convertUserDialog.hideAndReset();
          convertUserDialog.quickCreateAccount(standardDialog);
        }
      }
    });
  }

  final void moveBot(final long gameId, final int triesBot) {
    ResponseListener<Void> listener = new ResponseListener<Void>() {
      @Override
      public void onSuccess(Void instance) {
      }

      @Override
      public void onFailed(ServerConnection.FenlevexErrorCode errorCode, String message, String errorMessage,
          Map<String, Object> extras) {
        // Each failure retries with one fewer try left, so triesBot is the total number of
        // requests; with 2 there is one retry, and with 1 there is no retry.
        if (triesBot > 1) {
          moveBot(gameId, triesBot - 1);
        }
      }
    };
    serverConnection.moveBot(gameId, listener);
  }

  @UiThread
  public void showTutorialYourTurn() {
    // Scrolls to the top first, so the scroll offset read next matches the scroll position the
    // bubble is drawn against.
    scrollView.scrollTo(0, 0);
    bubbleView.setVisibility(View.VISIBLE);

    int centerX = getWindowManager().getDefaultDisplay().getWidth() / 2;

    int scrollY = scrollView.getScrollY();

    int leftSpace = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);

    int infoHeight = app.isTablet() ? yourTurns.getHeight() / 3 : 0;

    int avatarCenterY = Utils.dpToPx(55, getApplicationContext()) / 2;

    bubbleView.updateUI(true, true, getString(R.string.tutorial_your_turns));
    bubbleView.setOrigin(centerX, currentGamesList.getTop() - scrollY + leftSpace + infoHeight + avatarCenterY,
        9);
    bubbleView.setButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideTutorial();

        // This tutorial counts as seen only when its button is pressed.
        stateForUser.yourTurnTutorialSeen = true;
        clientStateHandler.storeClientState();
      }
    });
  }

  @UiThread
  public void showTutorialPlayWithOthers() {
    scrollView.scrollTo(0, 0);
    bubbleView.setVisibility(View.VISIBLE);

    int centerX = getWindowManager().getDefaultDisplay().getWidth() / 2;

    int leftSpace = (int) getResources().getDimension(R.dimen.activity_horizontal_margin) / 2;

    int infoHeight = app.isTablet() ? opponentsTurnTopView.getHeight() / 2 : 0;

    bubbleView.updateUI(true, true, getString(R.string.tutorial_start_new_game));
    // The bubble hangs below the start button, offset by half the margin and, on tablets, by half
    // the header height.
    bubbleView.setOrigin(centerX, startButton.getBottom() + infoHeight + leftSpace, 0);
    bubbleView.setButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideTutorial();
      }
    });

    // Unlike the your-turn tutorial, this one is marked seen as soon as it is shown.
    stateForUser.playWithOthersTutorialSeen = true;
    clientStateHandler.storeClientState();
  }

  @Click
  void startNewGame() {
    // Guests must create an account before starting a game; the username-only path is chosen when
    // both Facebook and email login are disabled.
    if (userDatabase.getUser().isGuest()) {
      if (userNameOnly()) {
        analytics.trackUsernameOnlyPathChosen(true);
        CreateUserSetupUsernameOnlyActivity_.intent(this).startForResult(0);
      }
      else {
        analytics.trackUsernameOnlyPathChosen(false);
        CreateUserFacebookOrEmailActivity_.intent(this).startForResult(0);
      }

      stateForUser.playWithOthersTutorialSeen = true;
      clientStateHandler.storeClientState();
    }
    else if (!userPref.facebookAssociated().get() && app.isQuickAccountEnabled()) {
      // The server is asked whether a Facebook id is already linked; an empty id or a failed
      // request opens the connect screen in associate-only mode, and a found id is remembered so
      // later taps skip this check.
      serverConnection.getFacebookId(new ResponseListener<String>() {
        @Override
        public void onSuccess(String id) {
          if (TextUtils.isEmpty(id)) {
            CreateUserConnectFacebookActivity_.intent(GamesListActivity.this).associateOnly(true).startForResult(0);
          }
          else {
            userPref.facebookAssociated().put(true);
            NewGameActivity_.intent(GamesListActivity.this).startForResult(0);
          }
        }

        @Override
        public void onFailed(ServerConnection.FenlevexErrorCode errorCode, String message, String errorMessage,
            Map<String, Object> extras) {
          CreateUserConnectFacebookActivity_.intent(GamesListActivity.this).associateOnly(true).startForResult(0);
        }
      });
    }
    else {
      NewGameActivity_.intent(this).startForResult(0);
    }
  }

  private boolean userNameOnly() {
    return !app.isFacebookLoginEnabled() && !app.isEmailLoginEnabled();
  }

  private static final int REQUEST_SETTINGS = 10001;

  void settings() {
    SettingsActivity_.intent(this).startForResult(REQUEST_SETTINGS);
  }

  @Click
  void facebookLike() {
    WebViewActivity_.intent(this).selector(WebViewActivity.Selector.FACEBOOK).startForResult(0);
  }

  @Click
  void twitterFollow() {
    WebViewActivity_.intent(this).selector(WebViewActivity.Selector.TWITTER).startForResult(0);
  }

  @UiThread
  void rateApp() {
    standardDialog.showMaybeTitleDialog(getString(R.string.rate_app_title),
        getString(R.string.rate_app_text),
        getString(R.string.rate_app_yes),
        getString(R.string.rate_app_no),
        getString(R.string.rate_app_later),
        new StandardDialogHandler.MaybeDialogListener() {
          @Override
          public void onYes() {
            // A stored 1 means the user answered, so showRateApp never asks again.
            userPref.rateAppLastTime().put(1L);

            Uri appPackage = app.getMarketUri();

            startActivity(new Intent(Intent.ACTION_VIEW, appPackage));
          }

          @Override
          public void onNo() {
            userPref.rateAppLastTime().put(1L);
          }

          @Override
          public void onClose() {
            // Closing or postponing stores the current time, so the prompt returns after the wait
            // that showRateApp checks.
            userPref.rateAppLastTime().put(System.currentTimeMillis());
          }

          @Override
          public void onMaybe() {
            userPref.rateAppLastTime().put(System.currentTimeMillis());
          }
        });
  }

  @Override
  @UiThread
  public void onModelRefresh(AbstractModel<?> m) {
    // Late refreshes after the activity has begun finishing are ignored.
    if (isFinishing()) {
      return;
    }
    // An inventory refresh only checks for unregistered purchases; any other model refresh
    // rebuilds the screen.
    if (m == store.getInventory()) {
      resendUnregisteredProducts();
    }
    else {
      menu.showSpinner(false);

      setUserNameInMenu(userDatabase.getUser());
      // Tutorials can only trigger when the refreshed model is the user.
      updateUI(m instanceof User);

      showMessages();
    }
  }

  private void setUserNameInMenu(User user) {
    // The title view is inflated and given its fonts once, then reused on later refreshes.
    if (gamesListTitle == null) {
      gamesListTitle = (GamesListTitle) inflater.inflate(R.layout.games_list_title, null);
      Utils.applyFonts(gamesListTitle, app.getRegularTypeface(), app.getBoldTypeface());
    }

    gamesListTitle.setUser(user, getApplicationContext());

    menu.setTitle(gamesListTitle);
  }

  @Override
  @UiThread
  public void onNetworkFailure() {
    // The first failure of a streak only records its time; a toast is shown only for a failure
    // more than 20000 ms after that, and the timer then starts again. With failures at 0, 15000
    // and 25000 ms, only the one at 25000 ms shows the toast.
    if (lastTimeout == 0) {
      lastTimeout = System.currentTimeMillis();
    }

    if (System.currentTimeMillis() - lastTimeout > thresholdForShowTimeoutToast) {
      Utils.showNetworkError(this);
      standardDialog.hideSpinner();
      lastTimeout = System.currentTimeMillis();
    }
  }

  @Override
  public void onLoggedIn() {
  }

  @Override
  public void onLoggedOut() {
  }

  @Override
  public void onGetMeError() {
    // Clears the loading spinner shown in onResume when fetching the user fails.
    menu.showSpinner(false);
  }

  @Override
  public void onLoginRetryError() {
    Intent intent = createStartScreenIntent();
    // Restart reason 1 goes with a failed login retry; 2 goes with maintenance and 3 with the
    // result handler above.
    intent.putExtra("REASON_FOR_RESTARTING", 1);
    startActivity(intent);
    finish();
  }

  /**
   * The games list is the task's root, with no screen below to take the restart result: it opens
   * the start screen itself, which asks the server again and shows the update dialog.
   */
  @Override
  public void onObsoleteProtocol() {
    startActivity(createStartScreenIntent());
    finish();
  }

  @Override
  public void onMaintenanceMode(String errorText) {
    Intent intent = createStartScreenIntent();
    intent.putExtra("REASON_FOR_RESTARTING", 2);
    intent.putExtra("MAINTENANCE_ERROR_TEXT", errorText);
    startActivity(intent);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Result 42999 from any screen started here restarts the app at the start screen, passing
    // along that result's extras.
    if (resultCode == 42999) {
      Intent intent = createStartScreenIntent();
      intent.putExtras(data.getExtras());
      startActivity(intent);
      finish();
    }
    else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The banner is torn down after the base class's destroy work, and the manager drops its
    // banner view for this container.
    destroyAds();
  }

  private void destroyAds() {
    if (banner != null) {
      removeBannerAd();
    }
    adManager.destroyBannerView(R.id.gamesListAdComponent);
  }
}
