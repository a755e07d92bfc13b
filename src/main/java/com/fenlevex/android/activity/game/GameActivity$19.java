package com.fenlevex.android.activity.game;

import android.view.View;

class GameActivity$19 implements View.OnClickListener  {
  final GameActivity activity;

  GameActivity$19(GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Show the goal tutorial until it is marked seen; after that a click only hides tutorials.
    if (!activity.stateForUser.goalTutorialSeen) {
      activity.showTutorial(GameActivity$Tutorial.GOAL, null);
    } else {
      activity.hideTutorial();
    }
  }
}
