package com.fenlevex.android.domain;

/**
 * Step of the current move; handleServerError picks the timeout path from it.
 */
public enum GameSetup$GameState {
    CANCEL_WAIT,
    MAKE_MOVE,
    WAIT_FOR_QUESTION, //Tile placed
    WAIT_GAME,
    WAIT_GAME_2,
    ANSWER_QUESTION, //Question received
    WAIT_ANSWER, //Answer question
    WAIT_RESOLVE,
}
