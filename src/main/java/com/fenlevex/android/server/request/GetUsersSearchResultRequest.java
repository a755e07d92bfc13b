/*
 * Searches users by a text query fixed at construction and converts the response's users field
 * into Opponent objects through ResponseFactory.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.UsersResponseDTO;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ResponseFactory;

import java.util.List;

import org.springframework.http.ResponseEntity;

public class GetUsersSearchResultRequest extends AbstractRequest<UsersResponseDTO, List<Opponent>> {
    private final String query;

    public GetUsersSearchResultRequest(String query) {
        super(false);
        this.query = query;
    }

    @Override
    protected ResponseEntity<UsersResponseDTO> send(FenlevexClient api) {
        // The query string goes to searchUsers exactly as given; no trimming or empty check
        // happens here.
        return api.searchUsers(query);
    }

    @Override
    protected List<Opponent> toDomain(UsersResponseDTO response) {
        return ResponseFactory.toOpponents(response.users);
    }
}
