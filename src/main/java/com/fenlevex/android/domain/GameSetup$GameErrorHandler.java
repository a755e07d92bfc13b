package com.fenlevex.android.domain;

/**
 * Called after GameSetup has already switched to the timeout's state.
 */
public interface GameSetup$GameErrorHandler {

    void doMoveTimeout();

    void doGetGameTimeout();

    void doAnswerTimeout();

}
