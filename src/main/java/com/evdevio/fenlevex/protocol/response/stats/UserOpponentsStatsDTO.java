/*
 * Wraps a list of UserOpponentStatsDTO with a separate count n; the constructor stores both as
 * given, so n need not equal the list size.
 */
package com.evdevio.fenlevex.protocol.response.stats;

import java.util.List;

/**
 * DTO with player opponents statistics list.
 */
@SuppressWarnings({"unused"})
public class UserOpponentsStatsDTO {

    public int n;
    public List<UserOpponentStatsDTO> os;

    public UserOpponentsStatsDTO() {
    }

    public UserOpponentsStatsDTO(final int count, final List<UserOpponentStatsDTO> opponents) {
        this.n = count;
        this.os = opponents;
    }
}
