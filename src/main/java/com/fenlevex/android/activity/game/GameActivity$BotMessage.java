package com.fenlevex.android.activity.game;

/**
 * Messages the tutorial bot can show.
 */
enum GameActivity$BotMessage {
  /**
   * Constant order fixes the ordinals; reordering changes any ordinal-based lookup.
   */
  WELCOME,

  WELL_DONE_MULTIPLIER_CORRECT,

  EXPLAIN_MULTIPLIER,

  EXPLAIN_TANK,

  WELL_DONE_TANK,
}
