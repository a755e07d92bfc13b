package com.fenlevex.android.activity.game;

import android.view.View;

import com.fenlevex.android.R;
import com.fenlevex.android.activity.dialog.StandardDialogHandler$DialogListenerAdapter;

class GameActivity$13 extends StandardDialogHandler$DialogListenerAdapter {
  final GameActivity activity;

  GameActivity$13(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Confirmed end of turn: reset the turn and drop the current answer before moving on.
   */
  @Override
  public void onYes() {
    activity.gameSetup.resetTurn();
    activity.answer = null;
    activity.menuSpinner.setVisibility(View.VISIBLE);
    activity.gameMenu.turnEnded();

    // Hide any spinner first so only the please-wait spinner shows.
    activity.standardDialog.hideSpinner();
    activity.standardDialog.showSpinner(activity.getString(R.string.please_wait));
    activity.turnJustEnded = false;
    activity.startNextActivity();
    activity.hideTutorial();

    // Reset the id of the game for which the lifeline dialog has been shown.
    activity.lifelineDialogHasbeenShownForGameWithId = 0;
  }
}
