package com.fenlevex.android.activity.game;

import android.view.View;

/**
 * Empty click handler; a view using it does nothing when clicked.
 */
class GameActivity$9 implements View.OnClickListener {
  final GameActivity activity;

  GameActivity$9(GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Intentionally does nothing.
  }
}
