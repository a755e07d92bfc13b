package com.fenlevex.android.activity.game;

import com.fenlevex.android.activity.dialog.StandardDialogHandler$NoChoiceDialogListener;

class GameActivity$6 implements StandardDialogHandler$NoChoiceDialogListener {
  final GameActivity activity;

  GameActivity$6(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * After the dialog closes, the lifelines dialog may be shown.
   */
  @Override
  public void onClick() {
    activity.maybeShowLifelinesDialog();
  }
}
