package com.fenlevex.android.activity.game;

/**
 * Told by a QuestionView which answer was tapped; the index counts from 0.
 */
public interface QuestionActionListener {

	void handleAnswerButtonClicked(int alternativeIndex);
}
