package com.fenlevex.android.domain;

import com.fenlevex.android.domain.model.game.Game;
import com.fenlevex.android.domain.model.game.Move;
import com.fenlevex.android.domain.model.question.QuestionAnswer;
import com.fenlevex.android.domain.model.question.QuestionInformation;
import com.fenlevex.android.domain.model.question.QuestionUserAnswer;
import com.fenlevex.android.domain.model.user.Player;

/**
 * Callbacks from GameSetup; those from loadGame run on its background thread. Per load, onGetGame
 * comes first, then onNewGame or onUpdatedGame.
 */
public interface GameSetup$GameDatabaseListener {


    void onGetGame(Game game);

    void onMoveUpdated(Move move, int order);



    void onQuestion(QuestionInformation questioninfo);

    void onQuestionAnswer(QuestionAnswer questionAnswer);

    void onQuestionResolved();

    void onNewGame(Game game);

    void onUpdatedGame(Game updatedGame, QuestionUserAnswer preanswer);

    void onQuestionsCombined(Player player);

}
