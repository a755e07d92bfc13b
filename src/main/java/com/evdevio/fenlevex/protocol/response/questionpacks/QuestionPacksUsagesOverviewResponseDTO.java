/*
 * Response pairing question pack sections with per-pack usage entries. The filled constructor
 * passes true to ResponseDTO and keeps both lists exactly as given, without checking that they
 * match each other.
 */
package com.evdevio.fenlevex.protocol.response.questionpacks;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class QuestionPacksUsagesOverviewResponseDTO extends ResponseDTO {
    public List<QuestionPackSectionOverviewDTO> qps;
    public List<QuestionPackUsageDTO> us;

    public QuestionPacksUsagesOverviewResponseDTO() {
    }

    public QuestionPacksUsagesOverviewResponseDTO(List<QuestionPackSectionOverviewDTO> qps, List<QuestionPackUsageDTO> us) {
        super(true);
        this.qps = qps;
        this.us = us;
    }
}
