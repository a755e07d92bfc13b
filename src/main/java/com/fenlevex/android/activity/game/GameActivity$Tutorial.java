package com.fenlevex.android.activity.game;

/**
 * Tutorial popups shown on the game screen.
 */
enum GameActivity$Tutorial {
  /**
   * Ordinals follow declaration order, starting with ANNA_SPEAKING at 0.
   */
  ANNA_SPEAKING,
  DROP,
  DRAG,
  SCORE,
  GOAL,
  ACTIONS_LEFT,
  BAD_QUESTIONS, BACK,

}
