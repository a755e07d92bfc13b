package com.fenlevex.android.activity.game;

import com.fenlevex.android.activity.dialog.StandardDialogHandler$DialogListenerAdapter;

class GameActivity$14 extends StandardDialogHandler$DialogListenerAdapter {
  final GameActivity activity;

  GameActivity$14(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Keep the question start time on the game and save it before closing.
   */
  @Override
  public void onYes() {
    activity.game.qts = activity.questionUserAnswer.timestamp;
    activity.userDatabase.saveGame(activity.game);
    activity.finish();
  }
}
