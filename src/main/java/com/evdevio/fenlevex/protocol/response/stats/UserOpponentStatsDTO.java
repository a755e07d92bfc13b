/*
 * Describes one opponent with win, loss and draw counts and a total t computed from them at
 * construction.
 */
package com.evdevio.fenlevex.protocol.response.stats;

/**
 * DTO with user opponent statistics.
 */
@SuppressWarnings({"unused", "ImplicitArrayToString"})
public class UserOpponentStatsDTO {

    public long id;
    public String un;
    public String pic;
    public int w;
    public int l;
    public int d;
    public int t;

    public UserOpponentStatsDTO() {
    }

    public UserOpponentStatsDTO(final long id, final String username, final String picture, final int wins, final int losses, final int draws) {
        this.id = id;
        this.un = username;
        this.pic = picture;
        this.w = wins;
        this.l = losses;
        this.d = draws;
        calculateDerivedValues();
    }

    private void calculateDerivedValues() {
        // For example, 3 wins, 2 losses and 1 draw give t = 6; the no-argument constructor leaves
        // t at 0 even if the counts are set later.
        this.t = w + l + d;
    }

    public int getTotalCount() {
        return t;
    }
}
