package com.fenlevex.android.activity.game;

import android.view.ViewTreeObserver;

import com.fenlevex.android.domain.model.game.GameOverview$GameState;

class GameActivity$MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final GameActivity activity;

  GameActivity$MyOnGlobalLayoutListener(GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    // Waits until the tile container has a valid left position before placing the drag tile
    // tooltip, then stops listening.
    if (activity.tilesViewContainer.getLeft() != 0 &&
        !activity.tilesViewContainerHasBeenMeasured) {
      // The drag tutorial appears only on the player's own turn while the game state is S.
      if (activity.game != null && activity.game.myTurn &&
          activity.game.status == GameOverview$GameState.S) {
        activity.showTutorial(GameActivity$Tutorial.DRAG, null);
      }
      // The flag stops any callback still delivered after this one from showing the tutorial
      // again.
      activity.tilesViewContainerHasBeenMeasured = true;

      activity.tilesViewContainer.getViewTreeObserver().removeGlobalOnLayoutListener(
          this);
    } else if (!activity.tilesViewContainerHasBeenMeasured) {
      // Request for a redraw if the tile container location is not available.
      activity.tilesViewContainer.requestLayout();
    }
  }
}
