package com.fenlevex.android.activity.game;

import com.fenlevex.android.activity.dialog.StandardDialogHandler$DialogListenerAdapter;

class GameActivity$12 extends StandardDialogHandler$DialogListenerAdapter {
  final GameActivity activity;

  GameActivity$12(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Confirmed resign: hide the tutorial, resign, then update the UI.
   */
  @Override
  public void onYes() {
    activity.hideTutorial();

    activity.gameSetup.resign();
    activity.showResignUI();
    activity.justResigned = true;

    // Client state records the resign only while the current user is in a game; the user is saved
    // regardless.
    if (activity.userDatabase.currentUser().isInGame()) {
      activity.stateForUser.resigned = true;
      activity.stateForUser.resignStored = true;
      activity.clientStateHandler.storeClientState();
    }

    activity.userDatabase.currentUser().saveUser();
  }
}
