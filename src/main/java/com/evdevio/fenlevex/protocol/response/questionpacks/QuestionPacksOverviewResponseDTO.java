/*
 * Response listing question pack sections. The filled constructor passes true to ResponseDTO and
 * stores the caller's list, while the empty one leaves qps null.
 */
package com.evdevio.fenlevex.protocol.response.questionpacks;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class QuestionPacksOverviewResponseDTO extends ResponseDTO {
    public List<QuestionPackSectionOverviewDTO> qps;

    public QuestionPacksOverviewResponseDTO() {
    }

    public QuestionPacksOverviewResponseDTO(List<QuestionPackSectionOverviewDTO> qps) {
        super(true);
        this.qps = qps;
    }
}
