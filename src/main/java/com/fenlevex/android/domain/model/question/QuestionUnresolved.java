/*
 * ORMLite row in table question_unresolved, keyed by game id, that keeps a question's text, topic,
 * category and four alternative texts. Question(QuestionUnresolved) turns it back into a Question
 * whose id is this game id.
 */
package com.fenlevex.android.domain.model.question;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "question_unresolved")
public class QuestionUnresolved {

	@DatabaseField(id = true)
	public long gameId;

	@DatabaseField
	public String text;

	@DatabaseField
	public String topic;

	public List<QuestionAlternative> alternatives;

	@DatabaseField
	public String category;

	@DatabaseField
	public String answerAlternative1;
	@DatabaseField
	public String answerAlternative2;
	@DatabaseField
	public String answerAlternative3;
	@DatabaseField
	public String answerAlternative4;

	public QuestionUnresolved() {
	}

	/**
	 * Shares the question's alternatives list instead of copying it. The list needs at least four
	 * entries, or get throws IndexOutOfBoundsException.
	 */
	public QuestionUnresolved(long gameId, Question question) {
		this.gameId = gameId;
		this.text = question.text;
		this.topic = question.topic;
		this.alternatives = question.alternatives;
		this.category = question.category;
		this.answerAlternative1 = question.alternatives.get(0).text;
		this.answerAlternative2 = question.alternatives.get(1).text;
		this.answerAlternative3 = question.alternatives.get(2).text;
		this.answerAlternative4 = question.alternatives.get(3).text;
	}

}
