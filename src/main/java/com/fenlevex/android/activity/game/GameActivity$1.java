package com.fenlevex.android.activity.game;

import com.fenlevex.android.ads.FenlevexAdsListenerAdapter;

class GameActivity$1 extends FenlevexAdsListenerAdapter {
  final GameActivity activity;

  GameActivity$1(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * After a fullscreen ad closes, offer ad removal unless the server config says ads are already
   * removed.
   */
  @Override
  public void onDismissFullscreen() {
    if (!activity.serverConfigService.getServerConfig().adsRemoved) {
      activity.promptUpgradeToRemoveAds();
    }

    activity.destroyInterstitial(false);
  }
}
