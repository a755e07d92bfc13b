/*
 * Pairs the current question with a list of played question ids. The constructor keeps the given
 * list reference, and the no-arg one leaves both fields null.
 */
package com.fenlevex.android.domain.model.question;

import java.util.List;

public class QuestionInformation {

	public List<Long> questionIds;
	public Question question;

	public QuestionInformation(){

	}

    public QuestionInformation(Question currentQuestion, List<Long> somePlayedQuestionIds) {
        this.questionIds = somePlayedQuestionIds;
        this.question = currentQuestion;
    }
}
