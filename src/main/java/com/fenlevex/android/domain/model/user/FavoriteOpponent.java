/*
 * Adds a play count and last-played time to an opponent; the full constructor fixes level 0, bot
 * false and no social id.
 */
package com.fenlevex.android.domain.model.user;

public class FavoriteOpponent extends Opponent {

    public int playCount;
    public long lastPlayedTime;

    public FavoriteOpponent() {
    }

    public FavoriteOpponent(long id, String name, String pic, int playCount, long lastPlayedTime) {
        super(id, name, pic, 0, false, null);
        this.playCount = playCount;
        this.lastPlayedTime = lastPlayedTime;
    }
}
