package com.fenlevex.android.activity.game;

import com.fenlevex.android.activity.dialog.StandardDialogHandler$NoChoiceDialogListener;
import com.fenlevex.android.domain.model.user.SystemMessage;

class GameActivity$4 implements StandardDialogHandler$NoChoiceDialogListener {
  final GameActivity activity;
  final SystemMessage unseenMessage;

  GameActivity$4(GameActivity activity, SystemMessage unseenMessage) {
    this.activity = activity;
    this.unseenMessage = unseenMessage;
  }

  /**
   * Dismiss this message on the server, then show messages, and stop showing system messages for
   * coinz cells.
   */
  @Override
  public void onClick() {
    activity.serverConnection.dismissMessage(unseenMessage.id, null);
    activity.showMessages();

    activity.showSystemMessageIfCoinzCell = false;
  }
}
