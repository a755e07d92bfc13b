package com.evdevio.fenlevex.protocol.board;

/**
 * The side a state arrived from. State reads a direction by position and Cell writes getCode(),
 * so each code equals its ordinal.
 */
public enum Direction {
    UP, DOWN, RIGHT, LEFT;

    public int getCode() {
        return ordinal();
    }
}
