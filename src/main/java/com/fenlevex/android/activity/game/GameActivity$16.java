package com.fenlevex.android.activity.game;

import com.fenlevex.android.activity.dialog.StandardDialogHandler$DialogListenerAdapter;
import com.fenlevex.android.domain.model.game.Game;

class GameActivity$16 extends StandardDialogHandler$DialogListenerAdapter {
  final GameActivity activity;
  final Game game;

  GameActivity$16(GameActivity activity, Game game) {
    this.activity = activity;
    this.game = game;
  }

  /**
   * Accepting starts a rematch.
   */
  @Override
  public void onYes() {
    activity.doRematch();
    activity.standardDialog.resetDefaultButtonColors();
    // Both choices clear the opponent's notification, keyed by the name's hash code.
    activity.notificationManager.cancel(game.opponent.name.hashCode());
  }

  /**
   * Declining the rematch posts to the wall instead.
   */
  @Override
  public void onNo() {
    activity.postToWall();
    activity.standardDialog.resetDefaultButtonColors();
    activity.notificationManager.cancel(game.opponent.name.hashCode());
  }
}
