/*
 * Wraps a single question pack's details in a response. The filled constructor passes true to
 * ResponseDTO, and the empty one leaves qp null.
 */
package com.evdevio.fenlevex.protocol.response.questionpacks;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class GetQuestionPackDetailsResponseDTO extends ResponseDTO {
    public QuestionPackDetailsDTO qp;

    public GetQuestionPackDetailsResponseDTO() {
    }

    public GetQuestionPackDetailsResponseDTO(QuestionPackDetailsDTO qp) {
        super(true);
        this.qp = qp;
    }
}
