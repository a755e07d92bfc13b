/*
 * Paged response of question packs.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

import java.util.List;

public class SenchaQuestionPacksResponseDTO extends SenchaPagingResponseDTO {
    public List<SenchaQuestionPackDTO> packs;

    public SenchaQuestionPacksResponseDTO() {
    }

    public SenchaQuestionPacksResponseDTO(List<SenchaQuestionPackDTO> packs) {
        // The total is the list's own size, so a null list throws NullPointerException. The empty
        // constructor gives success false.
        super(true, packs.size());
        this.packs = packs;
    }
}
