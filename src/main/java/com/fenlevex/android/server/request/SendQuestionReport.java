/*
 * Files a text report against one question, identified by its id; the message is wrapped in its
 * DTO at construction, and the reply is discarded after the call.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.AddQuestionReportRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class SendQuestionReport extends AbstractRequest<ResponseDTO, Void> {
    /**
     * The question id is passed to the client separately from the report DTO, which holds only the
     * message.
     */
    private final long questionId;
    private final AddQuestionReportRequestDTO reportRequest;

    public SendQuestionReport(String message, long questionId) {
        super(true);
        this.reportRequest = new AddQuestionReportRequestDTO(message);
        this.questionId = questionId;
    }

    @Override
    protected ResponseEntity<ResponseDTO> send(final FenlevexClient client) {
        return client.addQuestionReport(reportRequest, questionId);
    }

    @Override
    protected Void toDomain(ResponseDTO response) {
        return null;
    }
}
