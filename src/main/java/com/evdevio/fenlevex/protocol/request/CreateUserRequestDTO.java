/*
 * Request body for creating a user, holding a username, email, password, language, a spam flag and
 * an optional uid.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class CreateUserRequestDTO extends RequestDTO {
    public static final String MEDIA = "application/vnd.planeto.create.user+json";
    /**
     * Boxed Long, so it stays null unless the six-argument constructor sets it, which autoboxes
     * its long argument.
     */
    public Long uid;

    public String username;
    public String email;
    public String password;
    public String lang;
    /**
     * Defaults to true. The no-argument constructor keeps it, and both other constructors
     * overwrite it with their argument.
     */
    public boolean spam = true;

    public CreateUserRequestDTO(long uid, String username, String email, String password, String lang, boolean spam) {
        this.uid = uid;
        this.username = username;
        this.email = email;
        this.password = password;
        this.lang = lang;
        this.spam = spam;
    }

    public CreateUserRequestDTO(String username, String email, String password, String lang, boolean spam) {
        this.username = username;
        this.email = email;
        this.password = password;
        this.lang = lang;
        this.spam = spam;
    }

    public CreateUserRequestDTO() {
    }
}
