/*
 * Asks the server for the account's Tango association and returns only the tId string from the
 * response, with no factory conversion.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.TangoAssociationResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class GetTangoIdRequest extends AbstractRequest<TangoAssociationResponseDTO, String> {

    public GetTangoIdRequest() {
        super(true);
    }

    @Override
    protected ResponseEntity<TangoAssociationResponseDTO> send(FenlevexClient api) {
        return api.getTangoAssociation();
    }

    @Override
    protected String toDomain(TangoAssociationResponseDTO response) {
        // All other response fields are ignored.
        return response.tId;
    }
}
