package com.fenlevex.android.activity.game;

import com.fenlevex.android.activity.dialog.StandardDialogHandler$DialogListenerAdapter;
import com.fenlevex.android.domain.model.game.Game;

class GameActivity$15 extends StandardDialogHandler$DialogListenerAdapter {
  final GameActivity activity;
  final Game game;

  GameActivity$15(GameActivity activity, Game game) {
    this.activity = activity;
    this.game = game;
  }

  @Override
  public void onYes() {
    activity.postToWall();
    activity.standardDialog.resetDefaultButtonColors();
    // The notification id is the hash code of the opponent's name.
    activity.notificationManager.cancel(game.opponent.name.hashCode());
  }

  /**
   * Declining takes no action.
   */
  @Override
  public void onNo() {
  }
}
