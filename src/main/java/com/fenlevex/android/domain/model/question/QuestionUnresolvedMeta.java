/*
 * Bundles a question with its answer outcome and the user's stored answer. The constructor sets
 * the three references once and there are no setters.
 */
package com.fenlevex.android.domain.model.question;

public class QuestionUnresolvedMeta {

	private Question question;
	private QuestionAnswer answer;
	private QuestionUserAnswer userAnswer;

	public QuestionUnresolvedMeta(Question question, QuestionAnswer answer, QuestionUserAnswer userAnswer) {
		this.question = question;
		this.answer = answer;
		this.userAnswer = userAnswer;
	}

	public Question getQuestion() {
		return question;
	}

	public QuestionAnswer getAnswer() {
		return answer;
	}

	public QuestionUserAnswer getUserAnswer() {
		return userAnswer;
	}
}
