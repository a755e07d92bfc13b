package com.evdevio.fenlevex.protocol.response.structs;

/**
 * Common message DTO.
 */
public class MessageDTO {

    // messages with data about matchmaking results
    public static final String MATCHED_TYPE = "M";

    // system messages
    public static final String SYSTEM_MSG_TYPE = "@";

    // invitations
    public static final String INVITATION_SENT_TYPE = "S";
    public static final String RECEIVED_INVITATION_TYPE = "I";

    public long id;
    /**
     * Set by subclass constructors to a *_TYPE code, so the codes must stay distinct.
     */
    public String t;
}
