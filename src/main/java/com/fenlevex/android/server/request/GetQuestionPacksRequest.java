/*
 * Fetches the overview of all question packs and applies it to the QuestionPacks object given at
 * construction with applyOverview; the request's typed result is always null.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPacksOverviewResponseDTO;
import com.fenlevex.android.domain.model.questionpack.QuestionPacks;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class GetQuestionPacksRequest extends AbstractRequest<QuestionPacksOverviewResponseDTO, Void> {
    private final QuestionPacks questionPacks;

    public GetQuestionPacksRequest(QuestionPacks questionPacks) {
        super(true);
        this.questionPacks = questionPacks;
    }

    @Override
    protected ResponseEntity<QuestionPacksOverviewResponseDTO> send(FenlevexClient api) {
        return api.getQuestionPacksOverview();
    }

    @Override
    protected Void toDomain(QuestionPacksOverviewResponseDTO response) {
        // The usage request calls applyUsagesOverview on the same kind of object, while this one
        // calls applyOverview, so the two fill different parts of it.
        questionPacks.applyOverview(response);
        return null;
    }
}
