/*
 * Extends an opponent with its question tiles and a total score.
 */
package com.fenlevex.android.domain.model.user;

import com.fenlevex.android.domain.model.question.QuestionTile;

import java.util.List;
import java.util.Map;

public class Player extends Opponent {

    public List<QuestionTile> questions;
    public int score;

    public Player() {
    }

    public Player(long id, String name, String pic, int level, List<QuestionTile> questions, Map<String, Integer> scores, boolean bot) {
        super(id, name, pic, level, bot);
        this.questions = questions;
        // The score is the sum of all map values, e.g. {a=3, b=5} gives 8. scores must be non-null
        // and hold no null values.
        for (Integer scorePart : scores.values()) {
            score += scorePart;
        }
    }
}
