/*
 * Request body naming one game by its long gameId, which defaults to 0 when unset.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class MoveBotRequestDTO extends RequestDTO {
    public long gameId;

    public MoveBotRequestDTO(long gameId) {
        this.gameId = gameId;
    }

    public MoveBotRequestDTO() {}
}
