/*
 * Holds the question for one move; the no-arg constructor leaves it null.
 */
package com.fenlevex.android.domain.model.game;

import com.fenlevex.android.domain.model.question.Question;

public class Move {
	public Question question;

	public Move() {
	}

	public Move(final Question question) {
		this.question = question;
	}
}
