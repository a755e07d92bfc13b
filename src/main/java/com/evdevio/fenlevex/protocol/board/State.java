/*
 * Describes what occupies a cell: the shared FREE or BLOCKED constant, or a decoded state with a
 * category, arrival direction, opponent and streak flags, a multiplier and a head flag. read
 * consumes one state byte from the stream Cell.read is reading, plus a second when bit 7 is set.
 * Only FREE reports isFree and only BLOCKED reports isBlocked; decoded states report neither.
 */
package com.evdevio.fenlevex.protocol.board;

import java.io.ByteArrayInputStream;

public class State {

    public static final State FREE = new State(true, false, null, null, false, false, 1, false);
    public static final State BLOCKED = new State(false, true, null, null, false, false, 1, false);
    private final boolean free;
    private final boolean blocked;
    private final Category category;
    private final Direction arrivedFrom;
    private final boolean opponent;
    private final boolean streak;
    private final int multiplier;
    private final boolean head;

    private State(boolean isFree, boolean isBlocked, Category aCategory, Direction aDirection, boolean isOpponent, boolean isStreak, int aMultiplier, boolean isHead) {
        this.free = isFree;
        this.blocked = isBlocked;
        this.category = aCategory;
        this.arrivedFrom = aDirection;
        this.opponent = isOpponent;
        this.streak = isStreak;
        this.multiplier = aMultiplier;
        this.head = isHead;
    }

    /**
     * Decodes with the STANDARD category set.
     */
    public static State read(ByteArrayInputStream stream) {
        return read(stream, CategorySet.STANDARD);
    }
    
    public static State read(ByteArrayInputStream stream,CategorySet aCategorySet) {
        int rawState = stream.read();
        if (rawState < 0) {
            throw new IllegalArgumentException("Board data ended before the state byte");
        }
        State aState;
        // All three category bits set marks a blocked cell, so a category order of 7 is never
        // decoded here. The byte's other bits are ignored, and no extra byte is read even if bit 7
        // is set.
        if ((rawState & 0x70) == 0x70) {
            aState = BLOCKED;
        } else {
            Category category = categoryFromBoard(aCategorySet, rawState);
            // For example, 0x16 gives category index 1, direction index 1, opponent set, streak
            // clear and no extra byte, so the multiplier is 1.
            Direction arrivedFrom = Direction.values()[(rawState & 0xC) >> 2];
            boolean isOpponent = (rawState & 0x2) == 0x2;
            boolean isStreak = (rawState & 0x1) == 0x1;
            int multiplier;
            boolean isHead;
            if ((rawState & 0x80) == 0x80) {
                int ext = stream.read();
                if (ext < 0) {
                    throw new IllegalArgumentException("Board data ended before the extra state byte");
                }
                // For example, an extra byte of 0x13 gives head true and multiplier 3.
                multiplier = ext & 0xF;
                isHead = (ext & 0x10) == 0x10;
            } else {
                multiplier = 1;
                isHead = false;
            }
            aState = new State(false, false, category, arrivedFrom, isOpponent, isStreak, multiplier, isHead);
        }
        return aState;
    }

    private static Category categoryFromBoard(CategorySet aCategorySet, int rawState) {
        return aCategorySet.categoryAtIndex((rawState & 0x70) >> 4);
    }

    public boolean isFree() {
        return free;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isHead() {
        return head;
    }

    public boolean isOpponent() {
        return opponent;
    }

    public Category getCategory() {
        return category;
    }

    public Direction getArrivedFrom() {
        return arrivedFrom;
    }

    public boolean isStreak() {
        return streak;
    }

    public int getMultiplier() {
        return multiplier;
    }
}
