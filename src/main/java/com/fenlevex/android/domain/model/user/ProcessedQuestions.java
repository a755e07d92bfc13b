/*
 * Remembers the most recent question and quiz pairs in first-in, first-out order, capped at
 * maxSize.
 */
package com.fenlevex.android.domain.model.user;

import java.util.LinkedList;
import java.util.Queue;

public class ProcessedQuestions {

    /**
     * Static, so changing it affects every instance.
     */
    public static int maxSize = 25;
    public Queue<ProcessedQuestion> processedQuestions = new LinkedList<ProcessedQuestion>();

    public void add(long questionId, long quizId) {
        processedQuestions.add(new ProcessedQuestion(questionId, quizId));
        // With the default cap of 25, adding a 26th pair drops the oldest, so the size stays at
        // 25.
        if (processedQuestions.size() > maxSize) {
            processedQuestions.remove();
        }
    }

    public boolean isProcessed(long questionId, long quizId) {
        ProcessedQuestion processedQuestion = new ProcessedQuestion(questionId, quizId);
        // A linear scan that compares entries with ProcessedQuestion.equals.
        return processedQuestions.contains(processedQuestion);
    }
}
