/*
 * Request body carrying one language string, lang, which stays null after the empty constructor.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class ChangeLanguageRequestDTO extends RequestDTO {
    public String lang;

    public ChangeLanguageRequestDTO(){}

    public ChangeLanguageRequestDTO(String lang) {
        this.lang = lang;
    }
}
