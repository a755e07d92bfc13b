/*
 * Maps each GameOverview$GameState constant, by ordinal, to a fixed case number from 1 to 5 for
 * switching on game state; the table fills once when the class loads.
 */
package com.fenlevex.android.activity.game;

import com.fenlevex.android.domain.model.game.GameOverview$GameState;

class GameActivity$26 {
  /**
   * Sized by values().length, so every ordinal is a valid index; states not listed below stay 0.
   */
  static final int[] $SwitchMap$com$fenlevex$android$domain$model$game$GameOverview$GameState =
      new int[GameOverview$GameState.values().length];

  static {
    // A missing constant throws NoSuchFieldError, caught per entry so only that slot stays 0.
    try {
      $SwitchMap$com$fenlevex$android$domain$model$game$GameOverview$GameState[GameOverview$GameState.P_WIN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$fenlevex$android$domain$model$game$GameOverview$GameState[GameOverview$GameState.O_WIN.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$fenlevex$android$domain$model$game$GameOverview$GameState[GameOverview$GameState.DRAW.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$fenlevex$android$domain$model$game$GameOverview$GameState[GameOverview$GameState.O_RES.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$fenlevex$android$domain$model$game$GameOverview$GameState[GameOverview$GameState.P_RES.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
  }
}
