/*
 * Posts one chat message to a game, identified by its id; the text is wrapped in its DTO at
 * construction, and nothing from the reply is kept.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.AddChatMessageRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class SendChatMessageRequest extends AbstractRequest<ResponseDTO, Void> {
    private final long gameId;
    private final AddChatMessageRequestDTO chatMessageRequest;

    public SendChatMessageRequest(String message, long gameId) {
        super(true);
        this.chatMessageRequest = new AddChatMessageRequestDTO(message);
        this.gameId = gameId;
    }

    @Override
    protected ResponseEntity<ResponseDTO> send(final FenlevexClient client) {
        return client.addChatMessage(chatMessageRequest, gameId);
    }

    @Override
    protected Void toDomain(ResponseDTO response) {
        // Only success or failure matters here; the content of the ResponseDTO is dropped.
        return null;
    }
}
