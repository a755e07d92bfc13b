/*
 * Request body with a password and a language string for creating a guest. Both stay null after
 * the empty constructor.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class CreateGuestRequestDTO extends RequestDTO {
    public String password;
    public String lang;

    public CreateGuestRequestDTO(String password, String lang) {
        this.password = password;
        this.lang = lang;
    }

    public CreateGuestRequestDTO(){}
}
