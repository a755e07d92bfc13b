/*
 * A language code paired with its display name, both set by the constructor.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class QuestionLanguageDTO {

    public String code;
    public String name;

    public QuestionLanguageDTO() {

    }

    public QuestionLanguageDTO(final String code, final String name) {
        this.code = code;
        this.name = name;
    }
}
