package com.fenlevex.android.activity.game;

import android.view.View;

class GameActivity$21 implements View.OnClickListener {
  final GameActivity activity;

  GameActivity$21(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Tapping the bubble hides it and frees its layout space.
   */
  @Override
  public void onClick(View v) {
    activity.bubbleView.setVisibility(View.GONE);
  }
}
