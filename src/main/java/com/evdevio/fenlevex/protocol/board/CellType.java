/*
 * Cell types with a byte code and a score multiplier. Cell.read picks a type by its position in
 * values(), so the codes must stay equal to declaration order.
 */
package com.evdevio.fenlevex.protocol.board;

public enum CellType {

    PLAIN(0, 1),
    START(1, 1),
    GOAL(2, 1),
    WALL(3, 1),
    TIMES_0(4, 0),
    TIMES_2(5, 2),
    TIMES_3(6, 3),
    TIMES_4(7, 4),
    FREE_FIFTY_FIFTY(8, 1),
    FREE_EXTRA_TIME(9, 1),
    FREE_COINZ(10, 1);
    private final int code;
    private final int multiplier;

    private CellType(int aCode, int aMultiplier) {
        code = aCode;
        multiplier = aMultiplier;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public int getCode() {
        return code;
    }

}
