/*
 * Reads the client state from the server with no parameters and converts the full response DTO
 * into a ClientState through ResponseFactory, which becomes the request's typed result.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.GetClientStateResponseDTO;
import com.fenlevex.android.domain.model.config.ClientState;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ResponseFactory;

import org.springframework.http.ResponseEntity;

public class GetClientStateRequest extends AbstractRequest<GetClientStateResponseDTO, ClientState> {
    public GetClientStateRequest() {
        super(true);
    }

    @Override
    protected ResponseEntity<GetClientStateResponseDTO> send(FenlevexClient api) {
        return api.getClientState();
    }

    @Override
    protected ClientState toDomain(GetClientStateResponseDTO response) {
        // The whole DTO goes to the factory, not one of its fields.
        return ResponseFactory.toClientState(response);
    }
}
