/*
 * Pairs a language string with its list of survey questions, kept in field q. The accessor q()
 * returns that list, and setQuestionsPerLanguage replaces it.
 */
package com.evdevio.fenlevex.protocol.response.structs;

import java.util.List;

public class SurveyQuestionsForLanguageDTO {
    public String lang;
    public List<SurveyQuestionDTO> q;

    public SurveyQuestionsForLanguageDTO(
            final String lang,
            final List<SurveyQuestionDTO> questions) {
        this.lang = lang;
        this.q = questions;
    }

    public SurveyQuestionsForLanguageDTO() {}

    public String getLang() {
        return this.lang;
    }

    public void setLang(final String lang) {
        this.lang = lang;
    }

    public List<SurveyQuestionDTO> q() {
        return this.q;
    }

    /**
     * Despite its name, this setter replaces the single question list q, not a list of languages.
     */
    public void setQuestionsPerLanguage(final List<SurveyQuestionDTO> questions) {
        this.q = questions;
    }
}
