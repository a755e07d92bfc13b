package com.fenlevex.android.activity.game;

import android.view.View;

class GameActivity$18 implements View.OnClickListener  {
  final GameActivity activity;

  GameActivity$18(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Mark the drag tutorial seen and persist it, then show it.
   */
  @Override
  public void onClick(View view) {
    activity.hideTutorial();
    activity.stateForUser.dragTutorialSeen = true;
    activity.clientStateHandler.storeClientState();
    activity.showTutorial(GameActivity$Tutorial.DRAG, null);
  }
}
