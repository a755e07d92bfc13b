/*
 * Assembles a Board in code rather than from bytes. Every cell starts as Cell.EMPTY, and each
 * placing method replaces one cell with a new cell of the chosen type and category in the FREE
 * state, checking bounds first. at returns a RelativeBuilder that places cells along a row from a
 * starting point. build hands the builder's own cell array to the new Board.
 */
package com.evdevio.fenlevex.protocol.board;

public class BoardBuilder {

    private final int width;
    private final int height;
    private CategorySet categorySet;
    private final Cell[] cells;

    private BoardBuilder(int width, int height, CategorySet aCategorySet) {
        this.width = width;
        this.height = height;
        this.categorySet = aCategorySet;
        this.cells = new Cell[width * height];
        // Every slot gets the shared Cell.EMPTY, so cells never placed read as plain, category ANY
        // and free.
        for (int index = 0; index < cells.length; index++) {
            this.cells[index] = Cell.EMPTY;
        }
    }

    public static BoardBuilder board(int width, int height, CategorySet aCategorySet) {
        return new BoardBuilder(width, height, aCategorySet);
    }

    public Board build() {
        return new Board(width, height, cells, categorySet);
    }

    public RelativeBuilder at(int x, int y) {
        return new RelativeBuilder(this, x, y);
    }

    public BoardBuilder start(int x, int y) {
        setCell(x, y, CellType.START, Category.ANY);
        return this;
    }

    public BoardBuilder goal(int x, int y) {
        setCell(x, y, CellType.GOAL, Category.ANY);
        return this;
    }

    public BoardBuilder wall(int x, int y) {
        setCell(x, y, CellType.WALL, Category.NOTHING);
        return this;
    }

    /**
     * Unlike wall, forced keeps the type WALL but stores the given category instead of NOTHING.
     */
    public BoardBuilder forced(int x, int y, Category category) {
        setCell(x, y, CellType.WALL, category);
        return this;
    }

    public BoardBuilder fiftyFifty(int x, int y) {
        setCell(x, y, CellType.FREE_FIFTY_FIFTY, Category.ANY);
        return this;
    }

    public BoardBuilder extraTime(int x, int y) {
        setCell(x, y, CellType.FREE_EXTRA_TIME, Category.ANY);
        return this;
    }

    public BoardBuilder coinz(int x, int y) {
        setCell(x, y, CellType.FREE_COINZ, Category.ANY);
        return this;
    }

    /**
     * Both builders place cells only through this method, so every placement gets the same bounds
     * check; for example, x equal to width is rejected.
     */
    final void setCell(int x, int y, CellType aCellType, Category category) {
        if (x < 0 || x >= width) {
            throw new IllegalArgumentException("Invalid x position");
        }
        if (y < 0 || y >= height) {
            throw new IllegalArgumentException("Invalid y position");
        }
        cells[y * width + x] = new Cell(aCellType, category, State.FREE);
    }

    /** Places cells one after another from a start position, moving right after each. */
    public static class RelativeBuilder {

        final BoardBuilder owner;
        /**
         * Cursor for the next cell; only x changes, so y stays on the starting row.
         */
        private int x;
        private int y;

        public RelativeBuilder(BoardBuilder aBuilder, int aX, int aY) {
            this.owner = aBuilder;
            this.x = aX;
            this.y = aY;
        }

        public RelativeBuilder start() {
            owner.setCell(x, y, CellType.START, Category.ANY);
            moveRight();
            return this;
        }

        /**
         * Does not wrap to the next row: on a width 3 board, at(1,0).wall().goal().start() places
         * the wall and the goal, then start reaches setCell with x of 3 and throws.
         */
        private void moveRight() {
            x = x + 1;
        }

        public RelativeBuilder goal() {
            owner.setCell(x, y, CellType.GOAL, Category.ANY);
            moveRight();
            return this;
        }

        public RelativeBuilder wall() {
            owner.setCell(x, y, CellType.WALL, Category.NOTHING);
            moveRight();
            return this;
        }

        public RelativeBuilder forced(Category category) {
            owner.setCell(x, y, CellType.WALL, category);
            moveRight();
            return this;
        }

        public RelativeBuilder fiftyFifty() {
            owner.setCell(x, y, CellType.FREE_FIFTY_FIFTY, Category.ANY);
            moveRight();
            return this;
        }

        public RelativeBuilder extraTime() {
            owner.setCell(x, y, CellType.FREE_EXTRA_TIME, Category.ANY);
            moveRight();
            return this;
        }

        public RelativeBuilder coinz() {
            owner.setCell(x, y, CellType.FREE_COINZ, Category.ANY);
            moveRight();
            return this;
        }

        /**
         * Ends a chain by building the owning builder's board, which also includes cells placed on
         * it directly.
         */
        public Board build() {
            return owner.build();
        }

    }
}
