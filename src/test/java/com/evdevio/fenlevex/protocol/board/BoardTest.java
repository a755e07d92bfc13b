/*
 * Checks the board codec in both directions. A board made with BoardBuilder is turned into bytes
 * by getData and read back by Board.parse, whose cells then report their type, category and state.
 * Raw bytes are parsed and must come back unchanged from getData. The CategorySet given to the
 * builder and to parse decides which categories can be encoded. Bad coordinates, sizes, categories
 * and bytes must fail with the exact exception types that expectFailure checks.
 */
package com.evdevio.fenlevex.protocol.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class BoardTest {

    /**
     * Read from the platform so that the expected toString text, which ends each printed line with
     * this separator, matches on any OS.
     */
    private static final String NL = System.getProperty("line.separator");

    @Test
    public void builtBoardIsWrittenParsedAndPrinted() {
        // On this 4 by 2 board, at(0, 1) sets a position and each of fiftyFifty, extraTime and
        // coinz fills the next cell along the row; that is why the assertions find them at (0, 1),
        // (1, 1) and (2, 1).
        Board built = BoardBuilder.board(4, 2, CategorySet.STANDARD)
                .start(0, 0).goal(3, 1).wall(1, 0).forced(2, 0, Category.GEOGRAPHY)
                .at(0, 1).fiftyFifty().extraTime().coinz().build();

        Board parsed = Board.parse(4, 2, built.getData());

        assertTrue(parsed.getCell(0, 0).isStart());
        assertTrue(parsed.getCell(3, 1).isGoal());
        assertTrue(parsed.getCell(1, 0).isWall());
        assertEquals(Category.NOTHING, parsed.getCell(1, 0).getCategory());
        // A forced cell reads back as type WALL but keeps its forced category, unlike the plain
        // wall at (1, 0), whose category is NOTHING.
        assertEquals(CellType.WALL, parsed.getCell(2, 0).getType());
        assertEquals(Category.GEOGRAPHY, parsed.getCell(2, 0).getCategory());
        assertEquals(CellType.FREE_FIFTY_FIFTY, parsed.getCell(0, 1).getType());
        assertEquals(CellType.FREE_EXTRA_TIME, parsed.getCell(1, 1).getType());
        assertEquals(CellType.FREE_COINZ, parsed.getCell(2, 1).getType());
        // (3, 0) was never set, so it shows the defaults: category ANY and the shared FREE state
        // instance, hence assertSame rather than assertEquals.
        assertEquals(Category.ANY, parsed.getCell(3, 0).getCategory());
        assertSame(State.FREE, parsed.getCell(3, 0).getState());
        // Each row prints between dashed rules with a two-character field per cell; a rule is 13
        // dashes, 4 cells times 3 characters plus the closing bar.
        assertEquals("-------------" + NL
                + "|61|73|13|60|" + NL + "-------------" + NL
                + "|68|69|6a|62|" + NL + "-------------" + NL, parsed.toString());
    }

    @Test
    public void statesKeepDirectionHeadStreakAndMultiplier() {
        // HISTORY plain cell with a state: SCIENCE arrived from LEFT, opponent, streak; then a
        // head with multiplier 3; then a plain cell without extra byte; then a blocked state.
        byte[] data = {(byte) 0xA0, (byte) 0xCF, 0x13, (byte) 0x80, 0x14, (byte) 0x80, 0x71};
        // Seven bytes for three cells, because a cell may carry an extra state byte; the last
        // assertion expects getData to return exactly these bytes.
        Board board = Board.parse(3, 1, data);

        State first = board.getCell(0, 0).getState();
        assertEquals(Category.HISTORY, board.getCell(0, 0).getCategory());
        assertEquals(Category.SCIENCE_AND_NATURE, first.getCategory());
        assertEquals(Direction.LEFT, first.getArrivedFrom());
        assertTrue(first.isOpponent());
        assertTrue(first.isStreak());
        assertTrue(first.isHead());
        assertEquals(3, first.getMultiplier());

        State second = board.getCell(1, 0).getState();
        assertEquals(Category.GEOGRAPHY, second.getCategory());
        assertEquals(Direction.DOWN, second.getArrivedFrom());
        assertFalse(second.isOpponent() || second.isStreak() || second.isHead());
        assertEquals(1, second.getMultiplier());

        // assertSame: a blocked cell must yield the shared BLOCKED instance, not an equal copy.
        assertSame(State.BLOCKED, board.getCell(2, 0).getState());
        assertArrayEquals(data, board.getData());
    }

    @Test
    public void historySetEncodesItsOwnCategories() {
        Board built = BoardBuilder.board(1, 1, CategorySet.HISTORY)
                .forced(0, 0, Category.HISTORY_SCIENCE).build();
        // Parses with the same set the board was built with, so the history category reads back as
        // it went in.
        Board parsed = Board.parse(1, 1, built.getData(), CategorySet.HISTORY);
        assertEquals(Category.HISTORY_SCIENCE, parsed.getCell(0, 0).getCategory());
        assertEquals(Category.HISTORY_MAKERS, Category.valueOf(15));
    }

    @Test
    public void errorPaths() {
        expectFailure(IllegalArgumentException.class, () -> BoardBuilder.board(2, 2, CategorySet.STANDARD).wall(2, 0));
        expectFailure(IllegalArgumentException.class, () -> BoardBuilder.board(2, 2, CategorySet.STANDARD).goal(0, -1));
        expectFailure(IllegalArgumentException.class, () -> BoardBuilder.board(2, 1, CategorySet.STANDARD).at(1, 0).start().goal());
        expectFailure(IllegalArgumentException.class, () -> Category.valueOf(8));
        // The HISTORY set cannot encode GEOGRAPHY, and the failure only shows at getData, so build
        // itself accepts the cell.
        expectFailure(NullPointerException.class,
                () -> BoardBuilder.board(1, 1, CategorySet.HISTORY).forced(0, 0, Category.GEOGRAPHY).build().getData());
        // A 3 by 4 board has 12 cells, and 11 bytes cannot give each cell even one byte.
        expectFailure(IllegalArgumentException.class, () -> Board.parse(3, 4, new byte[11]));
        expectFailure(IllegalArgumentException.class, () -> Board.parse(-1, 1, new byte[1]));
        expectFailure(IllegalArgumentException.class, () -> Board.parse(1, 1, new byte[]{0x0B}));
        expectFailure(IllegalArgumentException.class, () -> Board.parse(2, 1, new byte[]{(byte) 0x80, 0x00}));
    }

    /**
     * fail throws AssertionError, an Error and not a RuntimeException, so it escapes the catch and
     * a missing exception fails the test. The class comparison is exact, so even a subclass of the
     * expected type fails.
     */
    private static void expectFailure(Class<? extends RuntimeException> type, Runnable action) {
        try {
            action.run();
            fail("expected " + type.getSimpleName());
        } catch (RuntimeException e) {
            assertEquals(type, e.getClass());
        }
    }
}
