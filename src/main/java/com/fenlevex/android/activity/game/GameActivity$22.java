package com.fenlevex.android.activity.game;

import android.view.View;

class GameActivity$22 implements View.OnClickListener {
  final GameActivity activity;

  GameActivity$22(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Hide any current tutorial before showing the back tutorial.
   */
  @Override
  public void onClick(View view) {
    activity.hideTutorial();
    activity.showTutorial(GameActivity$Tutorial.BACK, null);
  }
}
