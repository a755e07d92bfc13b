/*
 * Request body for a single invitation. It has the same fields as InviteParamsDTO plus an origin
 * string, and the same two difficulty-mode constants.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class InviteRequestDTO extends RequestDTO {

    /**
     * These match InviteParamsDTO's constants value for value. Changing one set without the other
     * makes the two classes disagree.
     */
    public static final String INDIVIDUAL_DIFFICULTY_MODE = "INDIV";
    public static final String RANDOM_DIFFICULTY_MODE = "RAND";

    public long gameMapId;
    public String origin;
    public String difficulty;
    public long qpid;
    public boolean lla;

    public InviteRequestDTO(long gameMapId, String origin, String difficulty, long qpid, boolean lla) {
        this.gameMapId = gameMapId;
        this.origin = origin;
        this.difficulty = difficulty;
        this.qpid = qpid;
        this.lla = lla;
    }

    public InviteRequestDTO(){}
}
