/*
 * Request body answering one survey question, holding the question id and a list of chosen answer
 * indexes.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

import java.util.List;

public class SurveyRequestDTO extends RequestDTO {

    public String questionId;

    public List<Integer> answerIndexes;

    public SurveyRequestDTO(String questionId, List<Integer> answerIndexes) {
        this.questionId = questionId;
        this.answerIndexes = answerIndexes;
    }

    public SurveyRequestDTO(){}
}
