/*
 * Request body carrying one language string, lang, which stays null after the empty constructor.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class MatchMakingRequestDTO extends RequestDTO {
    public String lang;

    public MatchMakingRequestDTO(String lang) {
        this.lang = lang;
    }

    public MatchMakingRequestDTO(){}
}
