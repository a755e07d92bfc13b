/*
 * Request body for inviting several players at once with one shared InviteParamsDTO, an origin and
 * a startGames flag.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

import java.util.List;

public class MultiInviteRequestDTO extends RequestDTO {
    public String origin;
    public InviteParamsDTO params;
    public boolean startGames;
    public  List<String> tangoIds;
    public List<Long> userIds;
    public List<String> facebookIds;

    /**
     * Sets only origin, params and startGames. The three id lists stay null until assigned
     * directly.
     */
    public MultiInviteRequestDTO(String origin, InviteParamsDTO params, boolean startGames) {
        this.origin = origin;
        this.params = params;
        this.startGames = startGames;
    }
    public MultiInviteRequestDTO(){}
}
