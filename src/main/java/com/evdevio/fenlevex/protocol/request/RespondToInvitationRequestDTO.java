/*
 * Request body with one action string. ACCEPT_ACTION and DECLINE_ACTION are its two named values,
 * though any string can be set.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class RespondToInvitationRequestDTO extends RequestDTO {
    public static final String ACCEPT_ACTION = "accept";
    public static final String DECLINE_ACTION = "decline";

    public String action;

    public RespondToInvitationRequestDTO() {
    }

    public RespondToInvitationRequestDTO(String action) {
        this.action = action;
    }
}
