/*
 * Holds the settings of a game invitation: map id, difficulty, qpid and lla. Unlike the request
 * bodies, this class does not extend RequestDTO.
 */
package com.evdevio.fenlevex.protocol.request;

public class InviteParamsDTO {

    /**
     * Named values for difficulty, but nothing here checks that difficulty holds one of them.
     */
    public static final String INDIVIDUAL_DIFFICULTY_MODE = "INDIV";
    public static final String RANDOM_DIFFICULTY_MODE = "RAND";

    public long gameMapId;
    public String difficulty;
    public long qpid;
    public boolean lla;

    public InviteParamsDTO(long gameMapId, String difficulty, long qpid, boolean lla) {
        this.gameMapId = gameMapId;
        this.difficulty = difficulty;
        this.qpid = qpid;
        this.lla = lla;
    }

    public InviteParamsDTO(){}
}
