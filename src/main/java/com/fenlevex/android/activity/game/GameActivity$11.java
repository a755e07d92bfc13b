package com.fenlevex.android.activity.game;

import com.fenlevex.android.activity.dialog.StandardDialogHandler$NoChoiceDialogListener;

class GameActivity$11 implements StandardDialogHandler$NoChoiceDialogListener {
  final GameActivity activity;

  GameActivity$11(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Clear the turn-ended flag before moving on to the next activity.
   */
  @Override
  public void onClick() {
    activity.turnJustEnded = false;
    activity.startNextActivity();
  }
}
