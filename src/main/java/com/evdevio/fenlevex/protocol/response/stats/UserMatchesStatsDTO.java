/*
 * Groups a user's match counts, two averages and five RecordStatsDTO records into public fields,
 * which the full constructor fills and the empty one leaves at their defaults.
 */
package com.evdevio.fenlevex.protocol.response.stats;

/**
 * DTO with user matches stats.
 */
@SuppressWarnings({"unused"})
public class UserMatchesStatsDTO {

    // p, w, l and d take played, wins, losses and draws in that order; the constructor does not
    // check that p equals the sum of the other three.
    public int p;
    public int w;
    public int l;
    public int d;
    // acr and as are stored as given; as is an int, so any fractional average seconds have to be
    // rounded before the call.
    public double acr;
    public int as;
    public RecordStatsDTO ls;
    public RecordStatsDTO fm;
    public RecordStatsDTO lm;
    public RecordStatsDTO hsm;
    public RecordStatsDTO hsq;

    public UserMatchesStatsDTO() {
    }

    public UserMatchesStatsDTO(final int played,
                               final int wins,
                               final int losses,
                               final int draws,
                               final double averageCorrectRatio,
                               final int averageSeconds,
                               final RecordStatsDTO longestStreak,
                               final RecordStatsDTO fastestMatch,
                               final RecordStatsDTO longestMatch,
                               final RecordStatsDTO highestScoreMatch,
                               final RecordStatsDTO highestScoreQuestion) {
        this.p = played;
        this.w = wins;
        this.l = losses;
        this.d = draws;
        this.acr = averageCorrectRatio;
        this.as = averageSeconds;
        // Each record field holds whatever was passed, including null; nothing here substitutes an
        // empty record.
        this.ls = longestStreak;
        this.fm = fastestMatch;
        this.lm = longestMatch;
        this.hsm = highestScoreMatch;
        this.hsq = highestScoreQuestion;
    }
}
