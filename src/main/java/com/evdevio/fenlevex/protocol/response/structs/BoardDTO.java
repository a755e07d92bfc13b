/*
 * Holds a width, a height and a data string as given by the constructor; nothing checks that data
 * matches w by h.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class BoardDTO {

    public int w;
    public int h;
    public String data;

    public BoardDTO() {
    }

    public BoardDTO(final int width, final int height, final String data) {
        this.w = width;
        this.h = height;
        this.data = data;
    }
}
