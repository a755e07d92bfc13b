/*
 * Bundles question, match and opponent statistics into one response; the full constructor passes
 * true to ResponseDTO, while the no-argument one relies on ResponseDTO's default constructor.
 */
package com.evdevio.fenlevex.protocol.response.stats;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

/**
 * Response DTO with detailed user statistics.
 */
public class UserStatsResponseDTO extends ResponseDTO {

    public UserQuestionsStatsDTO q;
    public UserMatchesStatsDTO m;
    public UserOpponentsStatsDTO o;

    public UserStatsResponseDTO() {
    }

    public UserStatsResponseDTO(final UserQuestionsStatsDTO q, final UserMatchesStatsDTO m, final UserOpponentsStatsDTO o) {
        super(true);
        this.q = q;
        this.m = m;
        this.o = o;
    }
}
