/*
 * Has no fields or behavior beyond a public no-arg constructor.
 */
package com.fenlevex.android.domain.model.question;

public class QuestionDifficulty {

	public QuestionDifficulty() {
	}
}
