/*
 * Clears the view's double-tap flag, either after the tap timeout or at once to cancel a double
 * tap.
 */
package com.fenlevex.android.view;

class DoubleTapTimeoutTask implements Runnable {

    final BoardView boardView;

    DoubleTapTimeoutTask(BoardView boardView) {
        this.boardView = boardView;
    }

    @Override
    public void run() {
        boardView.nextClickIsDoubleTap = false;
    }
}
