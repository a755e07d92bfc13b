/*
 * Uses one lifeline in a game: the request names the lifeline by type and index, together with a
 * question id and an answer index, and the reply is turned into a Move that is applied to
 * GameSetup together with the lifeline map and the cost.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.UseLifelineRequestDTO;
import com.evdevio.fenlevex.protocol.response.UseLifelineResponseDTO;
import com.fenlevex.android.domain.GameSetup;
import com.fenlevex.android.domain.model.game.Move;
import com.fenlevex.android.domain.model.question.Question;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ResponseFactory;

import java.util.Map;

import org.springframework.http.ResponseEntity;

public class UseLifelineRequest extends AbstractRequest<UseLifelineResponseDTO, Void> {
    private final long gameId;
    private final GameSetup gameSetup;
    /**
     * These two fields are public and mutable, unlike the others, so a caller can point the
     * request at another question or answer before it is sent.
     */
    public long questionId;
    public int answerIndex;
    private final String lifelineType;
    private final int lifelineIndex;

    public UseLifelineRequest(long gameId, String type, int index, long questionId, int answerIndex, GameSetup gameSetup) {
        super(true);
        lifelineType = type;
        lifelineIndex = index;
        this.questionId = questionId;
        this.answerIndex = answerIndex;
        this.gameId = gameId;
        this.gameSetup = gameSetup;
    }

    @Override
    protected ResponseEntity<UseLifelineResponseDTO> send(final FenlevexClient client) {
        // built on each send, as questionId and answerIndex may change after construction
        return client.useLifeline(gameId, new UseLifelineRequestDTO(lifelineType, lifelineIndex, questionId, answerIndex));
    }

    @Override
    protected Void toDomain(UseLifelineResponseDTO response) {
        // Reads the question, the player's lifeline map under me.lls and the cost under c from the
        // reply, then hands all three to GameSetup in a single applyMove call.
        final Question question = ResponseFactory.toQuestion(response.q);
        final Map<String, Integer> lifelines = response.me.lls;
        final int cost = response.c;

        gameSetup.applyMove(new Move(question), lifelines, cost);

        return null;
    }
}
