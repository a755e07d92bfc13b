/*
 * Renders a board as a text grid, with a dash rule above and below each row, a bar between cells,
 * and each cell shown as two hex digits of its first encoded byte, so state bytes do not appear.
 */
package com.evdevio.fenlevex.protocol.board;

class BoardPrinter {

    final Board board;
    private StringBuilder buffer;

    BoardPrinter(Board aBoard) {
        this.board = aBoard;
        buffer = new StringBuilder();
    }

    public String render() {
        appendRowRule();
        for (int y = 0; y < board.height; y++) {
            appendColumnBar();
            for (int x = 0; x < board.width; x++) {
                final Cell cell = board.getCell(x, y);
                appendCell(cell);
                appendColumnBar();
            }
            appendNewline();
            appendRowRule();
        }
        return buffer.toString();
    }

    private void appendCell(final Cell cell) {
        buffer.append(cellHex(cell));
    }

    private String cellHex(final Cell cell) {
        int rawValue = cell.getData(board.categorySet)[0] & 0xFF;
        return toHex(rawValue);
    }

    private String toHex(int rawValue) {
        // Pads to two digits: 10 gives "0a", while 200 gives "c8".
        return rawValue > 15 ? Integer.toHexString(rawValue) : "0"+Integer.toHexString(rawValue);
    }

    private void appendNewline() {
        buffer.append(Board.NEWLINE);
    }

    private void appendColumnBar() {
        buffer.append("|");
    }

    /**
     * One dash plus three per column matches a row's width of one leading bar plus two digits and
     * a bar for each cell.
     */
    private void appendRowRule() {
        buffer.append("-");
        for (int i = 0; i < board.width; i++) {
            buffer.append("---");
        }
        buffer.append(Board.NEWLINE);
    }
}
