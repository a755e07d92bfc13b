/*
 * Request body for answering a question. It carries the chosen answer index, a timestamp ts and an
 * elapsed time t. MEDIA names its vendor JSON media type, and the empty constructor leaves all
 * numbers at 0.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class AnswerQuestionRequestDTO extends RequestDTO {
    public static final String MEDIA = "application/vnd.planeto.game.question.answer+json";

    public int ansIndex;
    public long ts;
    // elapsed time
    public int t;

    public AnswerQuestionRequestDTO(int ansIndex, long ts, int elapsed) {
        this.ansIndex = ansIndex;
        this.ts = ts;
        this.t = elapsed;
    }

    public AnswerQuestionRequestDTO(){}
}
