package com.fenlevex.android.domain.model.invitation;

/**
 * The game settings an invitation is sent with. selectionMode is the code of the pack's question
 * selection mode (null where the pack offers only one).
 */
public class InviteParams {

    public final long gameMapId;
    public final String selectionMode;
    public final Long questionPackId;
    public final boolean lifelinesAllowed;

    public InviteParams(long gameMapId, String selectionMode, Long questionPackId, boolean lifelinesAllowed) {
        this.gameMapId = gameMapId;
        this.selectionMode = selectionMode;
        this.questionPackId = questionPackId;
        this.lifelinesAllowed = lifelinesAllowed;
    }
}
