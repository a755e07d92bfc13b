package com.fenlevex.android.tango.dto;

import com.fenlevex.android.social.dto.Login;

/**
 * A Tango login: the AccountId from authenticate and the Token from getAccessToken. The token is
 * what the game server takes for a Tango login or association.
 */
public class TangoAuthentication implements Login {
    public final String accountId;
    public final String token;

    public TangoAuthentication(String accountId, String token) {
        this.accountId = accountId;
        this.token = token;
    }

    @Override
    public String getAuthenticationToken() {
        return token;
    }
}
