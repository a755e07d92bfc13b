/*
 * Describes a favourite opponent by id, name, picture, game count and timestamp ts, all stored by
 * the constructor exactly as passed.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class FavoriteOpponentDTO {

    public long id;
    public String name;
    public String pic;

    // number of games with player
    public int games;

    public long ts;

    public FavoriteOpponentDTO() {

    }

    public FavoriteOpponentDTO(final long id, final String name, final String pic, final int games, final long ts) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.games = games;
        this.ts = ts;
    }
}
