/*
 * Plain holder for the outcome of answering a question: the result, correctness, answer time, the
 * resulting board and game state, a timeout flag and a lifeline count. The no-arg constructor
 * leaves references null, flags false and numbers zero.
 */
package com.fenlevex.android.domain.model.question;

import com.evdevio.fenlevex.protocol.board.Board;
import com.fenlevex.android.domain.model.game.GameOverview.GameState;
import com.fenlevex.android.domain.model.game.Result;

public class QuestionAnswer {
	public Result result;
	public boolean correct;
	public int answerTime;
	public Board board;
	public GameState gameState;
	public boolean timedOut;
	public int lifelineCount;

	public QuestionAnswer() {

	}

	public QuestionAnswer(Result result, boolean isCorrect, int answerTime, Board board, GameState gameState, boolean timedOut, int lifelineCount) {
		this.board = board;
		this.result = result;
		this.correct = isCorrect;
		this.answerTime = answerTime;
		this.gameState = gameState;
		this.timedOut = timedOut;
		this.lifelineCount = lifelineCount;
	}
}
