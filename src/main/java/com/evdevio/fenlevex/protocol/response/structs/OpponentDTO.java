/*
 * The other player in a game: id, name, picture, score s and a bot flag, copied from the
 * constructor with no checks.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class OpponentDTO {

    public long id;
    public String name;
    public String pic;
    public int s;

    // is a bot
    public boolean bot;

    public OpponentDTO() {

    }

    public OpponentDTO(final long id, final String name, final String pic, final int score, final boolean bot) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.s = score;
        this.bot = bot;
    }
}
