package com.fenlevex.android.activity.game;

import com.fenlevex.android.view.DropTarget;
import com.fenlevex.android.view.TransferLayer$TransferListener;

class GameActivity$8 implements TransferLayer$TransferListener {
  final GameActivity activity;

  GameActivity$8(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Lifting a tile shows the drop tutorial on the player's turn unless tutorials were dismissed.
   */
  @Override
  public void onTransferStart() {
    activity.onTileLifted();

    if (activity.game.myTurn && !activity.stateForUser.tutorialsDismissed) {
      activity.showTutorial(GameActivity$Tutorial.DROP, null);
    }
  }

  @Override
  public void onTransferEnd(boolean succeded, DropTarget target) {
    activity.onTileBackToStash();

    // Only failed drops or drops on the question target touch tutorials; other successful drops
    // leave them as they are.
    if (!succeded || target instanceof QuestionDragDropHandler) {
      if (activity.game.myTurn && !activity.stateForUser.tutorialsDismissed) {
        activity.showTutorial(GameActivity$Tutorial.DRAG, null);
      } else {
        if (activity.hideTutorialOnTransferLayerEnd) {
          activity.hideTutorial();
        } else {
          // Skip the first hide; a later transfer end hides the tutorial.
          activity.hideTutorialOnTransferLayerEnd = true;
        }
      }
    }
  }
}
