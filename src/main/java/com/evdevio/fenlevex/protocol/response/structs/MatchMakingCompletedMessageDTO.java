package com.evdevio.fenlevex.protocol.response.structs;

/**
 * System message about completed matchmaking process for a player.
 */
public class MatchMakingCompletedMessageDTO extends MessageDTO {

    public long gameId;

    public MatchMakingCompletedMessageDTO() {

    }

    public MatchMakingCompletedMessageDTO(final long id, final long gameId) {
        this.id = id;
        // Marks the message kind; the no-arg constructor leaves t null.
        this.t = MessageDTO.MATCHED_TYPE;
        this.gameId = gameId;
    }
}
