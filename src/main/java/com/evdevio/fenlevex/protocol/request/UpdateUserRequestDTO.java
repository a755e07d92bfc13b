/*
 * Request body with a username, email, language and spam flag. Unlike in CreateUserRequestDTO,
 * spam here defaults to false.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class UpdateUserRequestDTO extends RequestDTO {
    public String username;
    public String email;
    public String lang;
    public boolean spam;

    public UpdateUserRequestDTO(String username, String email, String lang, boolean spam) {
        this.username = username;
        this.email = email;
        this.lang = lang;
        this.spam = spam;
    }

    public UpdateUserRequestDTO(){}
}
