/*
 * Login result whose only member is an authentication token string.
 */
package com.fenlevex.android.social.dto;

public interface Login {
    public String getAuthenticationToken();
}
