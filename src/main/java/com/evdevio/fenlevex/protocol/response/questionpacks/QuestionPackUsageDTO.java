/*
 * Per-pack play and opponent counts plus a warnings bit set.
 */
package com.evdevio.fenlevex.protocol.response.questionpacks;

public class QuestionPackUsageDTO {
    /**
     * Bit masks to test against w. For example, w = 3 carries both warnings, and (w &
     * OPPONENT_PLAYED_ALL_QUESTIONS_WARNING_MASK) != 0 detects the second one.
     */
    public static final transient int INCOMPATIBLE_LANGUAGE_WARNING_MASK = 1;
    public static final transient int OPPONENT_PLAYED_ALL_QUESTIONS_WARNING_MASK = 2;

    public long id;
    public int pc;
    public int oc;
    public int w;

    public QuestionPackUsageDTO() {
    }

    public QuestionPackUsageDTO(long id, int playCount, int opponentCount, int warnings) {
        this.id = id;
        this.pc = playCount;
        this.oc = opponentCount;
        this.w = warnings;
    }
}
