/*
 * Fetches question-pack usage for the user whose id is given and merges it into the QuestionPacks
 * object through applyUsagesOverview, returning null because that object carries the result.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPacksUsagesOverviewResponseDTO;
import com.fenlevex.android.domain.model.questionpack.QuestionPacks;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class GetQuestionPacksAndUsageForUserRequest
        extends AbstractRequest<QuestionPacksUsagesOverviewResponseDTO, Void> {
    /**
     * userId selects whose usage the server returns, while questionPacks is the object updated
     * when the response arrives.
     */
    private final long userId;
    private final QuestionPacks questionPacks;

    public GetQuestionPacksAndUsageForUserRequest(long userId, QuestionPacks questionPacks) {
        super(true);
        this.userId = userId;
        this.questionPacks = questionPacks;
    }

    @Override
    protected ResponseEntity<QuestionPacksUsagesOverviewResponseDTO> send(FenlevexClient api) {
        return api.getQuestionPackUsages(userId);
    }

    @Override
    protected Void toDomain(QuestionPacksUsagesOverviewResponseDTO response) {
        questionPacks.applyUsagesOverview(response);
        return null;
    }
}
