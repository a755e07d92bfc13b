/*
 * Represents one board square as a type, category and state, encoded as one to three bytes. read
 * decodes the first byte and, if bit 7 is set, lets State.read consume the state bytes from the
 * same stream; getData builds the matching bytes. Categories are stored as positions in a
 * CategorySet.
 */
package com.evdevio.fenlevex.protocol.board;

import java.io.ByteArrayInputStream;

public class Cell {

    public static final Cell EMPTY = new Cell(CellType.PLAIN, Category.ANY, State.FREE);

    private final CellType type;
    private final Category category;
    private final State state;

    protected Cell(CellType aCellType, Category aCategory, State aState) {
        this.type = aCellType;
        this.category = aCategory;
        this.state = aState;
    }

    // Bits 0-3: cell type, bits 4-6: category index in the set, bit 7: a state byte follows.
    public static Cell read(ByteArrayInputStream stream,CategorySet aCategorySet) {
        int rawValue = stream.read();
        if (rawValue < 0) {
            throw new IllegalArgumentException("Unexpected end of board data");
        }
        Category category = categoryFromBoard(aCategorySet, rawValue);
        CellType[] types = CellType.values();
        // Types are looked up by position in CellType.values(), which matches getCode because each
        // code equals its position; 11 to 15 are rejected. For example, 0x93 gives category index
        // 1, type 3 (WALL) and a following state byte.
        int typeIndex = rawValue & 0xF;
        if (typeIndex >= types.length) {
            throw new IllegalArgumentException("Unknown cell type " + typeIndex);
        }
        CellType type = types[typeIndex];
        State state;
        if ((rawValue & 0x80) == 0x80) {
            state = State.read(stream,aCategorySet);
        } else {
            state = State.FREE;
        }
        return new Cell(type, category, state);
    }

    private static Category categoryFromBoard(CategorySet aCategorySet, int rawValue) {
        return aCategorySet.categoryAtIndex((rawValue & 0x70) >> 4);
    }

    public Category getCategory() {
        return category;
    }

    public CellType getType() {
        return type;
    }

    public State getState() {
        return state;
    }

    public boolean isGoal() {
        return type == CellType.GOAL;
    }

    public boolean isStart() {
        return type == CellType.START;
    }

    public boolean isWall() {
        return type == CellType.WALL;
    }

    public byte[] getData(CategorySet aCategorySet) {
        int rawValue = aCategorySet.orderInSet(category) << 4;
        rawValue = rawValue | type.getCode();
        byte[] data;
        if (!state.isFree()) {
            rawValue = rawValue | 0x80;
            // The marker 0x71 has bits 4-6 all set, which is what State.read checks for to mark a
            // cell blocked.
            if (state.isBlocked()) {
                data = new byte[]{(byte) rawValue, (byte) (0x71)};
            } else {
                // In the state byte, bit 7 flags an extra byte, bits 4-6 hold the state category's
                // order, bits 2-3 the direction code, and bits 1 and 0 the opponent and streak
                // flags. The extra byte holds head in bit 4 and the multiplier, which read masks
                // to four bits.
                boolean hasExtra = state.isHead() || state.getMultiplier() != 1;
                int binState = hasExtra ? 0x80 : 0;
                binState |= aCategorySet.orderInSet(state.getCategory()) << 4;
                binState |= state.getArrivedFrom().getCode() << 2;
                binState |= state.isOpponent() ? 0x02 : 0;
                binState |= state.isStreak() ? 0x01 : 0;
                if (hasExtra) {
                    binState |= 0x80;
                    int extra = state.isHead() ? 0x10 : 0x00;
                    extra |= state.getMultiplier();
                    data = new byte[]{(byte) rawValue, (byte) binState, (byte) extra };
                } else {
                    data = new byte[]{(byte) rawValue, (byte) binState};
                }
            }
        } else {
            data = new byte[]{(byte) rawValue};
        }
        return data;
    }

}
