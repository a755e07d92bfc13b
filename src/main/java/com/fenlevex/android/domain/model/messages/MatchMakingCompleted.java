/*
 * A matchmaking-completed message that carries the match id and can delete itself on the server.
 */
package com.fenlevex.android.domain.model.messages;

import com.evdevio.fenlevex.protocol.response.structs.MessageDTO;
import com.fenlevex.android.server.ServerConnection;

public class MatchMakingCompleted extends MessageDTO {
    public long matchId;
    private ServerConnection serverConnection;

    public MatchMakingCompleted() {
    }

    public MatchMakingCompleted(long id, long matchId, ServerConnection serverConnection) {
        super();
        this.id = id;
        this.serverConnection = serverConnection;
        this.t = "M";
        this.matchId = matchId;
    }

    /**
     * Deletes this message by id with no result listener; only the three-argument constructor
     * supplies the connection used here.
     */
    public void cancel() {
        serverConnection.deleteMessage(id, null);
    }
}
