/*
 * Request body carrying one message string, which stays null after the empty constructor.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class SendMessageRequestDTO extends RequestDTO {
    public String message;

    public SendMessageRequestDTO(String message) {
        this.message = message;
    }

    public SendMessageRequestDTO(){}
}
