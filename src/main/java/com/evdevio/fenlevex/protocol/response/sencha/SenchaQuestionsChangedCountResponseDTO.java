/*
 * Reports how many questions changed. The empty constructor means failure with a count of zero.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaQuestionsChangedCountResponseDTO extends SenchaResponseDTO {
    public int count;

    public SenchaQuestionsChangedCountResponseDTO() {
        super(false);
    }

    public SenchaQuestionsChangedCountResponseDTO(int count) {
        super(true);
        this.count = count;
    }
}
