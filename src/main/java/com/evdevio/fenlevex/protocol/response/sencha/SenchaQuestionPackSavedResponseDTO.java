/*
 * Response for a saved question pack.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

import java.util.ArrayList;
import java.util.List;

public class SenchaQuestionPackSavedResponseDTO extends SenchaResponseDTO {
    /**
     * Initialised at declaration, which runs after super(true) and before the constructor body, so
     * the add below always has a list to use.
     */
    List<SenchaQuestionPackDTO> packs = new ArrayList<SenchaQuestionPackDTO>();

    public SenchaQuestionPackSavedResponseDTO(SenchaQuestionPackDTO pack) {
        super(true);
        this.packs.add(pack);
    }
}
