/*
 * Request body carrying one language string for questions. MEDIA names its vendor JSON media type,
 * and lang stays null after the empty constructor.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class ChangeQuestionLanguageRequestDTO extends RequestDTO {
    public static final String MEDIA = "application/vnd.planeto.changeQuestionLanguage.user+json";

    public String lang;

    public ChangeQuestionLanguageRequestDTO(String lang) {
        this.lang = lang;
    }

    public ChangeQuestionLanguageRequestDTO(){}
}
