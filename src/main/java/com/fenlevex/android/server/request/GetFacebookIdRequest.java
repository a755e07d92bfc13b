/*
 * Asks the server for the account's Facebook association and reduces the response to its fbId
 * string, with no factory conversion.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.FacebookAssociationResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class GetFacebookIdRequest extends AbstractRequest<FacebookAssociationResponseDTO, String> {

    public GetFacebookIdRequest() {
        super(true);
    }

    @Override
    protected ResponseEntity<FacebookAssociationResponseDTO> send(FenlevexClient api) {
        return api.getFacebookAssociation();
    }

    @Override
    protected String toDomain(FacebookAssociationResponseDTO response) {
        // Every other field of the association response is dropped.
        return response.fbId;
    }
}
