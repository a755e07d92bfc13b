/*
 * Stand-in for the Appboy SDK's FeedUpdatedEvent under an obfuscated name (news feed; not rebuilt
 * here): b is the number of cards, c the number of unread ones.
 */
package com.appboy.c;

public class a_2 {
    private final int cardCount;
    private final int unreadCardCount;

    public a_2(int cardCount, int unreadCardCount) {
        this.cardCount = cardCount;
        this.unreadCardCount = unreadCardCount;
    }

    public int b() {
        return cardCount;
    }

    public int c() {
        return unreadCardCount;
    }
}
