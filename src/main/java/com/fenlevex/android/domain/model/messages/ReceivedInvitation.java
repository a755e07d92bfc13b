/*
 * Models an invitation received from another player, with its map, opponent, question pack and
 * selection mode. It also defines the selection modes with their server codes and label resources.
 * The full constructor turns the mode code string into the enum.
 */
package com.fenlevex.android.domain.model.messages;

import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.domain.model.questionpack.QuestionPack;
import com.fenlevex.android.domain.model.user.Opponent;

public class ReceivedInvitation {
    public long id;
    public BasicGameMap map;
    public Opponent opponent;
    public QuestionPack questionPack;
    public String questionPackName;
    public boolean pending;
    public ReceivedInvitation.QuestionSelectionMode selectionMode;

    public ReceivedInvitation() {
    }

    public ReceivedInvitation(long id, BasicGameMap map,
                              Opponent opponent, QuestionPack questionPack,
                              String questionPackName, String selectionModeCode, boolean pending) {
        this.id = id;
        this.map = map;
        this.opponent = opponent;
        this.questionPack = questionPack;
        this.questionPackName = questionPackName;
        // A code matching neither mode, null included, makes fromCode throw, so this constructor
        // fails instead of leaving the mode null.
        this.selectionMode = QuestionSelectionMode.fromCode(selectionModeCode);
        this.pending = pending;

    }


    public enum QuestionSelectionMode {

        // second argument is the label's string resource id
        INDIVIDUAL("INDIV", 2131231062),
        RANDOM("RAND", 2131231063);

        public final String code;
        public final int labelResId;

        QuestionSelectionMode(String code, int labelResId) {
            this.code = code;
            this.labelResId = labelResId;
        }

        public static ReceivedInvitation.QuestionSelectionMode fromCode(String questionSelectionModeCode) {
            // Scans both modes in order; "INDIV" gives INDIVIDUAL and "RAND" gives RANDOM, and the
            // match is case-sensitive.
            for (ReceivedInvitation.QuestionSelectionMode value : ReceivedInvitation.QuestionSelectionMode.values()) {
                if (value.code.equals(questionSelectionModeCode)) {
                    return value;
                }
            }
            // Reached for any unknown code, including null, because equals never matches null.
            throw new IllegalArgumentException("Nonexistant " + ReceivedInvitation.QuestionSelectionMode.class.getSimpleName());
        }
    }

}
