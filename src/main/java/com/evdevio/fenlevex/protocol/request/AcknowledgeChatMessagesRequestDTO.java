/*
 * Request body holding one int, n, which the one-argument constructor fills and the no-argument
 * constructor leaves at 0.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class AcknowledgeChatMessagesRequestDTO extends RequestDTO {
    // number of acknowledged chat messages
    public int n;

    public AcknowledgeChatMessagesRequestDTO(int messageCount) {
        this.n = messageCount;
    }

    public AcknowledgeChatMessagesRequestDTO() {
    }
}
