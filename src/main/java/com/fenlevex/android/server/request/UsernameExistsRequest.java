/*
 * Looks up a username on the server by key; the reply body is discarded and Void is returned.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class UsernameExistsRequest extends AbstractRequest<ResponseDTO, Void> {
    private final String username;

    public UsernameExistsRequest(final String username) {
        // Passes false to the base constructor, while the other requests beside it all pass true.
        super(false);
        this.username = username;
    }

    @Override
    protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
        return client.fetchByKey(username);
    }

    @Override
    protected Void toDomain(ResponseDTO response) {
        return null;
    }
}
