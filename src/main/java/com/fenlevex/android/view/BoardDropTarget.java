/*
 * Lets a question tile be dragged onto the board: hint keeps the board view's hint icon on the
 * nearest start candidate under the pointer, drop reports the hinted cell to the listener, and
 * endHint clears the icon. All state lives in BoardView fields, and drop only succeeds if an
 * earlier hint left an icon in place.
 */
package com.fenlevex.android.view;

import com.fenlevex.android.domain.model.board.Coordinate;
import com.fenlevex.android.domain.model.question.QuestionTile;

class BoardDropTarget implements DropTarget {

    final BoardView boardView;

    BoardDropTarget(BoardView boardView) {
        this.boardView = boardView;
    }

    @Override
    public void hint(QuestionTile questionTile, int x, int y) {
        // Three cases follow: create the icon when a target first comes in range, clear it when
        // the pointer leaves range, and move it when the nearest target changes. The icon bitmap
        // is only loaded on creation.
        Coordinate drop = boardView.getClosestDropCoord(x, y);
        if (boardView.hintIcon == null && drop != null) boardView.hintIcon = new BoardView.BoardIcon(boardView.getIconBitmap(boardView.getContext(), questionTile), drop);
        if (boardView.hintIcon != null && drop == null) boardView.hintIcon =  null;
        if (boardView.hintIcon != null && drop != null && !drop.equals(boardView.hintIcon.coord)) boardView.hintIcon.coord = drop;
        boardView.invalidate();
    }

    @Override
    public boolean drop(QuestionTile questionTile, int x, int y) {
        boolean result = false;
        // The reported coordinate is the one the last hint stored, not one recomputed from x and
        // y.
        if (boardView.hintIcon != null) {
            if (boardView.listener != null) {
                boardView.listener.onQuestionDropped(boardView.board, questionTile, boardView.hintIcon.coord);
            }
            result = true;
        }
        boardView.hintIcon = null;
        boardView.invalidate();
        return result;
    }

    @Override
    public void endHint() {
        boardView.hintIcon = null;
        boardView.invalidate();
    }
}
