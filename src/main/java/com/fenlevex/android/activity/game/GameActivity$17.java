package com.fenlevex.android.activity.game;

import com.fenlevex.android.activity.dialog.BuyCoinzActivity_;
import com.fenlevex.android.activity.dialog.StandardDialogHandler$DialogListenerAdapter;

class GameActivity$17 extends StandardDialogHandler$DialogListenerAdapter {
  final GameActivity activity;

  GameActivity$17(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Confirming opens the coin purchase screen; declining does nothing here.
   */
  @Override
  public void onYes() {
    BuyCoinzActivity_.intent(activity).start();
  }
}
