package com.fenlevex.android.domain.model.game;

/**
 * The server's verdict on an answered question: "C" for correct, the index of the right
 * alternative and the points the answer scored.
 */
public class Result {

    public final String verdict;
    public final int correctIndex;
    public final int score;

    public Result(String verdict, int correctIndex, int score) {
        this.verdict = verdict;
        this.correctIndex = correctIndex;
        this.score = score;
    }
}
