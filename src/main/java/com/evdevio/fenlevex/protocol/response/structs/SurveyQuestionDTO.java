package com.evdevio.fenlevex.protocol.response.structs;

/**
 * One survey question of a language's list in SurveyQuestionsForLanguageDTO.
 */
public class SurveyQuestionDTO {

    public SurveyQuestionDTO() {}
}
