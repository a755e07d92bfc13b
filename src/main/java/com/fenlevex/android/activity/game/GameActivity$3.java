package com.fenlevex.android.activity.game;

import com.fenlevex.android.activity.dialog.StandardDialogHandler$NoChoiceDialogListener;

class GameActivity$3 implements StandardDialogHandler$NoChoiceDialogListener {
  final GameActivity activity;

  GameActivity$3(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Closing the dialog ends this activity.
   */
  @Override
  public void onClick() {
    activity.finish();
  }
}
