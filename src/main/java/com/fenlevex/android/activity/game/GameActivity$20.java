package com.fenlevex.android.activity.game;

import android.view.View;

class GameActivity$20 implements View.OnClickListener {
  final GameActivity activity;

  GameActivity$20(GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // A scoring answer (points above 0) shows the drag tutorial unless tutorials were dismissed;
    // otherwise zoom out.
    if (activity.answer != null && activity.answer.points > 0 &&
        !activity.stateForUser.tutorialsDismissed) {
      activity.showTutorial(GameActivity$Tutorial.DRAG, null);
    } else {
      activity.hideTutorial();
      activity.boardView.zoomOut();
    }
  }
}
