/*
 * Immutable snapshot of the user's statistics, filled by one constructor call. The exceptions are
 * matchesTimedOut and totalPlayTime, which stay writable, and the opponents list, which grows
 * through addOpponentData. Several fields take a constructor argument of a different name, and the
 * field comments say which one. fastestTime and the category pairs are copied under their own
 * names.
 */
package com.fenlevex.android.domain.model.stats;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's personal statistics as the stats screen shows them. Times are in seconds. Category
 * one to six are the categories in the order the server lists them (e, g, a, h, n, s).
 */
public class StatsData {

    public final int questionsAnswered;
    public final int questionsCorrect;
    /**
     * Holds the averageAnswerTime argument as given.
     */
    public final double totalTime;
    public final double fastestTime;
    /**
     * Each pair is the correct answers over the answers asked in one category, e.g. 3 and 4 for
     * three right out of four.
     */
    public final int categoryOneCorrect, categoryOneTotal;
    public final int categoryTwoCorrect, categoryTwoTotal;
    public final int categoryThreeCorrect, categoryThreeTotal;
    public final int categoryFourCorrect, categoryFourTotal;
    public final int categoryFiveCorrect, categoryFiveTotal;
    public final int categorySixCorrect, categorySixTotal;
    public final int matchesPlayed;
    public final int matchesWon;
    public final int matchesLost;
    public final int matchesDrawn;
    /**
     * Holds the averageMatchSeconds argument, an int widened to double, so 95 becomes 95.0.
     */
    public final double averageMatchTime;
    /**
     * Holds the averageCorrectRatio argument.
     */
    public final double averagePoints;
    /**
     * Holds the longestStreak argument.
     */
    public final double bestStreak;
    /** The highest-scoring match: its score and its opponent. */
    public final long currentStreak;
    public final String currentStreakOpponent;
    /**
     * Holds the highestScoreQuestion argument, an int widened to long.
     */
    public final long totalPoints;
    /** The server's stats hold neither; they stay 0 and the screen hides the play time. */
    public long matchesTimedOut;
    public double totalPlayTime;
    /**
     * Starts empty for each instance and keeps opponents in the order addOpponentData receives
     * them.
     */
    public final List<OpponentData> opponents = new ArrayList<OpponentData>();

    public StatsData(int questionsAnswered, int questionsCorrect, double averageAnswerTime, double fastestTime,
            int categoryOneCorrect, int categoryOneTotal, int categoryTwoCorrect, int categoryTwoTotal,
            int categoryThreeCorrect, int categoryThreeTotal, int categoryFourCorrect, int categoryFourTotal,
            int categoryFiveCorrect, int categoryFiveTotal, int categorySixCorrect, int categorySixTotal,
            int matchesPlayed, int matchesWon, int matchesLost, int matchesDrawn, int averageMatchSeconds,
            double averageCorrectRatio, double longestStreak, double fastestMatch, double longestMatch,
            long highestScoreMatch, String highestScoreMatchOpponent, int highestScoreQuestion) {
        this.questionsAnswered = questionsAnswered;
        this.questionsCorrect = questionsCorrect;
        this.totalTime = averageAnswerTime;
        this.fastestTime = fastestTime;
        this.categoryOneCorrect = categoryOneCorrect;
        this.categoryOneTotal = categoryOneTotal;
        this.categoryTwoCorrect = categoryTwoCorrect;
        this.categoryTwoTotal = categoryTwoTotal;
        this.categoryThreeCorrect = categoryThreeCorrect;
        this.categoryThreeTotal = categoryThreeTotal;
        this.categoryFourCorrect = categoryFourCorrect;
        this.categoryFourTotal = categoryFourTotal;
        this.categoryFiveCorrect = categoryFiveCorrect;
        this.categoryFiveTotal = categoryFiveTotal;
        this.categorySixCorrect = categorySixCorrect;
        this.categorySixTotal = categorySixTotal;
        this.matchesPlayed = matchesPlayed;
        this.matchesWon = matchesWon;
        this.matchesLost = matchesLost;
        this.matchesDrawn = matchesDrawn;
        this.averageMatchTime = averageMatchSeconds;
        this.averagePoints = averageCorrectRatio;
        this.bestStreak = longestStreak;
        this.currentStreak = highestScoreMatch;
        this.currentStreakOpponent = highestScoreMatchOpponent;
        this.totalPoints = highestScoreQuestion;
    }

    /**
     * Appends the entry as given, so the same opponent added twice appears twice.
     */
    public void addOpponentData(OpponentData opponentData) {
        opponents.add(opponentData);
    }
}
