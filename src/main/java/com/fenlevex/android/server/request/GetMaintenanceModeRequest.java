/*
 * Queries the server status through getStatus with no parameters and converts the whole
 * StatusResponseDTO into a StatusResponse through ResponseFactory.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.StatusResponseDTO;
import com.fenlevex.android.domain.model.config.StatusResponse;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ResponseFactory;

import org.springframework.http.ResponseEntity;

public class GetMaintenanceModeRequest extends AbstractRequest<StatusResponseDTO, StatusResponse> {

    public GetMaintenanceModeRequest() {
        super(false);
    }

    @Override
    protected ResponseEntity<StatusResponseDTO> send(FenlevexClient api) {
        return api.getStatus();
    }

    @Override
    protected StatusResponse toDomain(StatusResponseDTO response) {
        // How the status fields are read is left entirely to ResponseFactory and the
        // StatusResponse it builds.
        return ResponseFactory.toStatusResponse(response);
    }
}
