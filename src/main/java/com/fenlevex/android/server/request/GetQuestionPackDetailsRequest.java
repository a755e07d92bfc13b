/*
 * Fetches details for one question pack by packId and applies them to the QuestionPack supplied at
 * construction, returning null; the pack object is where callers find the result.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.questionpacks.GetQuestionPackDetailsResponseDTO;
import com.fenlevex.android.domain.model.questionpack.QuestionPack;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class GetQuestionPackDetailsRequest extends AbstractRequest<GetQuestionPackDetailsResponseDTO, Void> {
    /**
     * packId selects what is requested, while pack receives the answer; the two are stored
     * separately, so the caller must pass a matching pair.
     */
    private final long packId;
    private final QuestionPack pack;

    public GetQuestionPackDetailsRequest(long packId, QuestionPack pack) {
        super(true);
        this.packId = packId;
        this.pack = pack;
    }

    @Override
    protected ResponseEntity<GetQuestionPackDetailsResponseDTO> send(FenlevexClient api) {
        return api.getQuestionPackDetails(packId);
    }

    @Override
    protected Void toDomain(GetQuestionPackDetailsResponseDTO response) {
        pack.applyDetails(response);
        return null;
    }
}
