/*
 * Request body carrying a free-text comment for a question report. MEDIA names the vendor JSON
 * media type for this body.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class AddQuestionReportRequestDTO extends RequestDTO {
    public static final String MEDIA = "application/vnd.planeto.question.report+json";

    public String comment;

    public AddQuestionReportRequestDTO(String comment) {
        this.comment = comment;
    }

    public AddQuestionReportRequestDTO(){}
}
