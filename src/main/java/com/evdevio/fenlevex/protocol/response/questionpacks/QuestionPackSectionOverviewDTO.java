/*
 * Groups question pack overviews under a title as a list entry.
 */
package com.evdevio.fenlevex.protocol.response.questionpacks;

import java.util.List;

public class QuestionPackSectionOverviewDTO extends QuestionPackListItemDTO {
    public String t;
    public List<QuestionPackOverviewDTO> s;

    public QuestionPackSectionOverviewDTO() {
    }

    public QuestionPackSectionOverviewDTO(String title, List<QuestionPackOverviewDTO> packs) {
        // Marks the entry with SECTION_TYPE. The empty constructor leaves c null instead.
        this.c = SECTION_TYPE;
        this.t = title;
        this.s = packs;
    }
}
