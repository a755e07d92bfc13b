package com.fenlevex.android.activity.game;

import android.view.animation.AnimationUtils;

import com.fenlevex.android.domain.model.game.Lifeline;

class GameActivity$7 implements QuestionDialogHandler$QuestionDialogListener {
  final GameActivity activity;

  GameActivity$7(GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onQuestionAnswered(int answerIndex, int answerTimeMs) {
    activity.analytics.track("QuestionAnswered");

    // Normally the new answer is recorded; while resolving, nothing in the stored answer changes.
    if (!activity.resolvingQuestion) {
      activity.questionUserAnswer.answerIndex = answerIndex;
      activity.questionUserAnswer.timeToAnswer = answerTimeMs;
      activity.updateQuestionUserAnswer();
      // A zero timestamp means no start was recorded, so fall back to the game's question start
      // time.
      if (activity.questionUserAnswer.timestamp == 0) {
        activity.questionUserAnswer.timestamp = activity.game.qts;
      }
      // Answer time runs on the animation clock from the start timestamp, e.g. start 10000, now
      // 14500 gives 4500 ms.
      activity.gameSetup.answerQuestion(answerIndex,
          (int) (AnimationUtils.currentAnimationTimeMillis() - activity.questionUserAnswer.timestamp)
          );
    } else {
      // While resolving, reuse the answer index already stored in the turn state.
      activity.gameSetup.answerQuestion(activity.gameSetup.getTurnState().getAnswer().answerIndex,
          answerTimeMs
          );
    }
  }

  /**
   * The start time goes to both the saved game and the pending answer so they agree.
   */
  @Override
  public void setStartTime(long time) {
    activity.game.qts = time;
    activity.userDatabase.saveGame(activity.game);

    activity.questionUserAnswer.timestamp = time;
    activity.updateQuestionUserAnswer();
  }

  /**
   * Skipped entirely when no game is loaded.
   */
  @Override
  public void onQuestionShown() {
    if (activity.game != null) {
      activity.questionUserAnswer.shown = true;
      activity.updateQuestionUserAnswer();

      activity.game.isDisplayed = true;
      activity.userDatabase.saveGame(activity.game);

      activity.analytics.track("QuestionDialog");
    }
  }

  @Override
  public void onLifelineUsed(Lifeline item, int exchangeRate) {
    activity.analytics.track("UsedLifeline");
    activity.gameSetup.useLifeline(item, exchangeRate);
  }

  /**
   * Only raises the flag for the out-of-coinz dialog.
   */
  @Override
  public void onLifeLineNotUsed() {
    activity.showOutOfCoinzDialog = true;
  }

  @Override
  public void onDialogCancel() {
    activity.resetQuestionResolving();
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
  }
}
