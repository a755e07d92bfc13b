/*
 * Loads one chat session by id: the id captured at construction goes to getChatSession, and
 * ResponseFactory converts the whole response DTO into a ChatSessionResponse.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.ChatSessionResponseDTO;
import com.fenlevex.android.domain.model.chat.ChatSessionResponse;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ResponseFactory;

import org.springframework.http.ResponseEntity;

public class GetChatSessionRequest extends AbstractRequest<ChatSessionResponseDTO, ChatSessionResponse> {
    /**
     * Fixed for the life of the request, so sending the same instance again asks for the same
     * session.
     */
    private final long chatSessionId;

    public GetChatSessionRequest(long chatSessionId) {
        super(true);
        this.chatSessionId = chatSessionId;
    }

    @Override
    protected ResponseEntity<ChatSessionResponseDTO> send(FenlevexClient api) {
        return api.getChatSession(chatSessionId);
    }

    @Override
    protected ChatSessionResponse toDomain(ChatSessionResponseDTO response) {
        return ResponseFactory.toChatSession(response);
    }
}
