/*
 * A message telling a player about a received invitation, carrying the sender, game map, question
 * pack, question selection mode, language and lifeline flag.
 */
package com.evdevio.fenlevex.protocol.response.structs;

import com.evdevio.fenlevex.protocol.response.questionpacks.QuestionPackOverviewDTO;

/**
 * System message for received invitation for a player.
 */
public class ReceivedInvitationMessageDTO extends MessageDTO {

    public QuestionPackOverviewDTO qp;
    public String qSelMode;
    public String l;
    public BasicGameMapDTO gameMap;
    public UserDTO sender;
    public boolean lla;

    public ReceivedInvitationMessageDTO() {

    }

    public ReceivedInvitationMessageDTO(final long id,
                                        final BasicGameMapDTO gameMap,
                                        final QuestionPackOverviewDTO questionPack,
                                        final UserDTO sender,
                                        final String qSelMode,
                                        final String language,
                                        final boolean lifelinesAllowed) {
        this.id = id;
        this.qp = questionPack;
        this.qSelMode = qSelMode;
        this.l = language;
        // The type t is fixed to RECEIVED_INVITATION_TYPE only here; the no-argument constructor
        // leaves t null and id 0, so a message built that way gets both from incoming data.
        // lifelinesAllowed is stored in lla.
        this.t = MessageDTO.RECEIVED_INVITATION_TYPE;
        this.gameMap = gameMap;
        this.sender = sender;
        this.lla = lifelinesAllowed;
    }
}
