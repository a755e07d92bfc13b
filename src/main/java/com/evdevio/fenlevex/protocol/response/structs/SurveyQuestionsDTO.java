/*
 * Wraps survey questions as a list of per-language groups. The list can be set at construction or
 * afterwards through the setter, and the no-argument constructor leaves it null.
 */
package com.evdevio.fenlevex.protocol.response.structs;

import java.util.List;

public class SurveyQuestionsDTO {

    public List<SurveyQuestionsForLanguageDTO> questionsPerLanguage;

    public SurveyQuestionsDTO() {}

    public SurveyQuestionsDTO(List<SurveyQuestionsForLanguageDTO> questionsPerLanguage) {
        this.questionsPerLanguage = questionsPerLanguage;
    }

    public List<SurveyQuestionsForLanguageDTO> getQuestionsPerLanguage() {
        return this.questionsPerLanguage;
    }

    public void setQuestionsPerLanguage(final List<SurveyQuestionsForLanguageDTO> questionsPerLanguage) {
        this.questionsPerLanguage = questionsPerLanguage;
    }
}
