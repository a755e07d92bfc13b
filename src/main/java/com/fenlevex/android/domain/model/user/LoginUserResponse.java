/*
 * Carries a login result: user id, auth token and role names.
 */
package com.fenlevex.android.domain.model.user;

import java.util.Collections;
import java.util.List;

public class LoginUserResponse {

    public long userId;
    public String authToken;
    public List<String> roles;

    public LoginUserResponse(){}

    public LoginUserResponse(long userId, String authToken, List<String> roles) {
        this.userId = userId;
        this.authToken = authToken;
        // A null role list becomes an immutable empty list; the no-argument constructor leaves
        // roles null.
        if (roles == null) {
            this.roles = Collections.emptyList();
        } else {
            this.roles = roles;
        }
    }
}
