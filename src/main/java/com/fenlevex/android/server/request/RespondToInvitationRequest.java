/*
 * Sends a reply to one invitation, identified by its id, and ignores the body of the server's
 * response.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.RespondToInvitationRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class RespondToInvitationRequest extends AbstractRequest<ResponseDTO, Void> {
    private final long invitationId;
    /**
     * The reply text is wrapped in its DTO once, at construction, so every send carries the same
     * payload.
     */
    private final RespondToInvitationRequestDTO invitationRequest;

    public RespondToInvitationRequest(String invitationResponse, long invitationId) {
        super(true);

        this.invitationRequest = new RespondToInvitationRequestDTO(invitationResponse);
        this.invitationId = invitationId;
    }

    @Override
    protected ResponseEntity<ResponseDTO> send(final FenlevexClient client) {
        return client.respondToInvitation(invitationRequest, invitationId);
    }

    @Override
    protected Void toDomain(ResponseDTO response) {
        // Void has no instances, so null is the only possible result.
        return null;
    }
}
