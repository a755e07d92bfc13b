/*
 * Collects the choices for an invitation being prepared: opponent, origin, optional message, map,
 * question pack, selection mode and an accepted flag. InvitationHelper reads these through the
 * getters when it calls the server. The nested listener interfaces define the callbacks that each
 * invitation flow reports to.
 */
package com.fenlevex.android.domain.model.invitation;

import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.domain.model.messages.ReceivedInvitation;
import com.fenlevex.android.domain.model.questionpack.QuestionPack;

import java.io.Serializable;

public class PendingInvitation implements Serializable {


    private InvitationOpponent opponent;
    private ReceivedInvitation.QuestionSelectionMode selectionMode;
    /**
     * Null until setQuestionPack is called, which is what hasQuestionPack checks.
     */
    private Long questionPackId;
    /**
     * Stays 0 until setMap is called; only the map's id is kept.
     */
    private long mapId;
    private Origin origin;
    private boolean accepted;
    private String message;

    public void setDetails(InvitationOpponent opponent, Origin origin, String message) {
        this.opponent = opponent;
        this.origin = origin;
        this.message = message;
    }

    /**
     * Also resets any earlier message to null.
     */
    public void setOpponentAndOrigin(InvitationOpponent opponent, Origin origin) {
        setDetails(opponent, origin, null);
    }

    public void setQuestionPack(QuestionPack questionPack) {
        // Only the pack's id is stored; a null pack throws here.
        this.questionPackId = questionPack.getId();
    }

    public Long getQuestionPackId() {
        return this.questionPackId;
    }

    public boolean hasQuestionPack() {
        return questionPackId != null;
    }

    public InvitationOpponent getOpponent() {
        return opponent;
    }

    public void setMap(BasicGameMap map) {
        this.mapId = map.id;
    }

    public void setSelectionMode(ReceivedInvitation.QuestionSelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    public Origin getOrigin() {
        return origin;
    }

    public ReceivedInvitation.QuestionSelectionMode getSelectionMode() {
        return selectionMode;
    }

    public long getMapId() {
        return mapId;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Each origin carries a short code string, for example "USER" for USER_SEARCH.
     */
    public enum Origin {
        FACEBOOK("FB"),
        CONTACT("EMAIL"),
        USER_SEARCH("USER"),
        FAVORITE("FAV"),
        REMATCH("REMATCH"),
        STATISTICS("STATS"),
        TANGO("TANGO");

        public String code;

        Origin(String code) {
            this.code = code;
        }
    }

    /**
     * Package-private base of the two public listener types. Its three callbacks are shared by the
     * random and user flows, and each flow adds one callback of its own.
     */
    interface PendingInvitationModelListener {
        void onInvitationSent(GameOverview game);

        void onMaxGamesReached();

        void onInvitationError(String message);
    }

    public interface UserPendingInvitationModelListener extends PendingInvitationModelListener {

        void onUserHasPendingInvite(InvitationOpponent opponent);

    }

    public interface RandomPendingInvitationModelListener extends PendingInvitationModelListener {

        void onAlreadyQueuedForRandomError();

    }


}
