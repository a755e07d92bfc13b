/*
 * Request body carrying one token string, which stays null after the empty constructor.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class ClaimRewardRequestDTO extends RequestDTO {
    public String token;

    public ClaimRewardRequestDTO(){}

    public ClaimRewardRequestDTO(String token) {
        this.token = token;
    }
}
