/*
 * Fetches the current user's own record and writes it into the User passed at construction through
 * updateUser, so the result is null and the update is the output.
 */
package com.fenlevex.android.server.request;

import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.response.MyUserResponseDTO;

import org.springframework.http.ResponseEntity;

public class GetMeRequest extends AbstractRequest<MyUserResponseDTO, Void> {
    private final User user;

    public GetMeRequest(User user) {
        super(true);
        this.user = user;
    }

    @Override
    protected ResponseEntity<MyUserResponseDTO> send(FenlevexClient api) {
        return api.getMyUser();
    }

    @Override
    protected Void toDomain(MyUserResponseDTO response) {
        // The changes land on the caller's User instance, which this request holds by reference.
        user.updateUser(response);
        return null;
    }
}
