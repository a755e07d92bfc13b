/*
 * One chat message: an int sender from, a timestamp ts and its text, all stored without
 * validation.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class ChatMessageDTO {

    public int from;
    public long ts;
    public String text;

    public ChatMessageDTO() {
    }

    public ChatMessageDTO(final int from, final long ts, final String text) {
        this.from = from;
        this.ts = ts;
        this.text = text;
    }
}
