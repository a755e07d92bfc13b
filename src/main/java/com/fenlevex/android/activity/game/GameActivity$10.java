package com.fenlevex.android.activity.game;

import android.view.MotionEvent;
import android.view.View;

class GameActivity$10 implements View.OnTouchListener {
  final GameActivity activity;

  GameActivity$10(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Consumes every touch, so views underneath never receive it.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return true;
  }
}
