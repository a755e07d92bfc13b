/*
 * Holds a grid of cells in one row-major array and converts it to and from bytes. parse reads
 * encoded cells one after another from a single stream, getData writes them back in the same
 * order, and toString renders a hex grid through BoardPrinter. Cell bytes store positions within a
 * category set, so encoding must use the set the board was parsed with.
 */
package com.evdevio.fenlevex.protocol.board;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Board {

    final static String NEWLINE = System.getProperty("line.separator");
    final int width;
    final int height;
    private final Cell[] cells;
    final CategorySet categorySet;

    protected Board(int width, int height, Cell[] cells, CategorySet aCategorySet) {
        this.width = width;
        this.height = height;
        this.cells = cells;
        this.categorySet = aCategorySet;
    }

    public static Board parse(int width, int height, byte[] data) {
        return parse(width, height, data, CategorySet.STANDARD);
    }

    public static Board parse(int width, int height, byte[] data, CategorySet aCategorySet) {
        // The product is taken as long so large sizes cannot overflow past the check. Each cell
        // needs at least one byte, so a 3x2 board needs six or more bytes; longer data is allowed
        // because cells may carry state bytes.
        if (width < 0 || height < 0 || (long) width * height > data.length) {
            throw new IllegalArgumentException("Invalid board dimensions " + width + "x" + height);
        }
        Cell[] cells = new Cell[width * height];
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        int y = 0;
        while (y < height) {
            int x = 0;
            while (x < width) {
                cells[y * width + x] = Cell.read(stream, aCategorySet);
                x++;
            }
            y++;
        }
        return new Board(width, height, cells, aCategorySet);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Cell getCell(int x, int y) {
        return cells[width * y + x];
    }

    public byte[] getData() {
        // One byte per cell is only a starting size; cells with a state write two or three.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(width * height);
        try {
            for (Cell cell : cells) {
                stream.write(cell.getData(categorySet));
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not write byte array (impossible)", e);
        }
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        return new BoardPrinter(this).render();
    }

}
