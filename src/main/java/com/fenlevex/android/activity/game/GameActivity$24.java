package com.fenlevex.android.activity.game;

import android.view.View;

import com.fenlevex.android.activity.game.settings.SwapQuestionsView$SwapQuestionListener;
import com.fenlevex.android.domain.model.question.QuestionTile;

import java.util.List;

class GameActivity$24 implements SwapQuestionsView$SwapQuestionListener {
  final GameActivity activity;

  GameActivity$24(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Cancelling only tracks the dismissal and removes the dimmer.
   */
  @Override
  public void onCancel() {
    activity.analytics.track("SwapTilesDismiss");
    activity.dimmer.setVisibility(View.INVISIBLE);
  }

  /**
   * A swap request also removes the dimmer, then passes the chosen tiles to game setup.
   */
  @Override
  public void onSwapRequested(List<QuestionTile> questions) {
    activity.analytics.track("SwapTilesDismiss");
    activity.dimmer.setVisibility(View.INVISIBLE);
    activity.gameSetup.swapQuestions(questions);
  }
}
