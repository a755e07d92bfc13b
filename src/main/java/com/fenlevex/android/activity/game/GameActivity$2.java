package com.fenlevex.android.activity.game;

import com.fenlevex.android.ads.FenlevexAdsListenerAdapter;

class GameActivity$2 extends FenlevexAdsListenerAdapter {
  final GameActivity activity;

  GameActivity$2(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Sponsored interstitial closed: clear the showing flag, destroy it, then let game setup
   * continue.
   */
  @Override
  public void onDismissFullscreen() {
    activity.sponseredInterstitialBeeingShown = false;
    activity.destroyInterstitial(true);
    activity.gameSetup.onAdClosed();
  }
}
