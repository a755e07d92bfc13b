/*
 * Pairs a question id with a quiz id as a value key for the lookups in ProcessedQuestions.
 */
package com.fenlevex.android.domain.model.user;

public class ProcessedQuestion {

    public long questionId;
    public long quizId;

    public ProcessedQuestion(long questionId, long quizId) {
        this.questionId = questionId;
        this.quizId = quizId;
    }

    public ProcessedQuestion() {
    }

    @Override
    public boolean equals(Object o) {
        ProcessedQuestion processedQuestion = (ProcessedQuestion) o;
        return questionId == processedQuestion.questionId && quizId == processedQuestion.quizId;
    }

    @Override
    public int hashCode() {
        // Each id is cut to its low 32 bits before mixing, e.g. question 3 and quiz 7 give
        // 3*31+7=100.
        return (int) questionId * 31 + (int) quizId;
    }
}
