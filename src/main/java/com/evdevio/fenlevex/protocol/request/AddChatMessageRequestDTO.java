/*
 * Request body holding the text of one chat message. The no-argument constructor leaves message
 * null.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class AddChatMessageRequestDTO extends RequestDTO {
    public String message;

    public AddChatMessageRequestDTO(String message) {
        this.message = message;
    }

    public AddChatMessageRequestDTO(){}
}
