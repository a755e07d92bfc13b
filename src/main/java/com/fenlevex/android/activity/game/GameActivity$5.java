package com.fenlevex.android.activity.game;

import com.fenlevex.android.domain.UserDatabase$CurrentGameListener;

class GameActivity$5 implements UserDatabase$CurrentGameListener {
  final GameActivity activity;

  GameActivity$5(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Resume the game once the current game has been loaded.
   */
  @Override
  public void onGameLoaded() {
    activity.resumeGame();
  }
}
