package com.fenlevex.android.activity.game;

class GameActivity$23 extends Thread{
  final GameActivity activity;

  GameActivity$23(GameActivity activity) {
    this.activity = activity;
  }

  /**
   * Releases the board on this thread once it is started.
   */
  @Override
  public void run(){
    activity.boardView.freeBoardFromMemory();
  }
}
