/*
 * Response for a newly created question pack.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

import java.util.ArrayList;
import java.util.List;

public class SenchaQuestionPackCreatedResponseDTO extends SenchaResponseDTO {
    public List<SenchaQuestionPackDTO> packs;

    public SenchaQuestionPackCreatedResponseDTO() {
        super(false);
    }

    /**
     * Wraps the single pack in a new one-element list. The empty constructor instead leaves packs
     * null with success false.
     */
    public SenchaQuestionPackCreatedResponseDTO(SenchaQuestionPackDTO pack) {
        super(true);
        this.packs = new ArrayList<SenchaQuestionPackDTO>();
        packs.add(pack);
    }
}
