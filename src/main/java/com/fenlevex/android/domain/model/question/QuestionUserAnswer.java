/*
 * ORMLite row in table question_user_answer, keyed by game id. It records which question was
 * shown, whether and how it was answered, when, and how long the answer took. toString renders
 * every field on its own line.
 */
package com.fenlevex.android.domain.model.question;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "question_user_answer")
public class QuestionUserAnswer {

	private static String LINE_SEPARATOR = System.getProperty("line.separator");

	@DatabaseField(id = true)
	public long gameId;

	@DatabaseField
	public long questionId;

	@DatabaseField
	public long timestamp = 0;

	/**
	 * -1 is the starting value until an index is set, distinct from any list index; timeToAnswer
	 * also starts at -1.
	 */
	@DatabaseField
	public int answerIndex = -1;

	@DatabaseField
	public boolean shown = false;

	@DatabaseField
	public boolean answered = false;
	
	@DatabaseField
	public int timeToAnswer = -1;

	public QuestionUserAnswer() {
	}
	
	public QuestionUserAnswer(long gameId) {
		this.gameId = gameId;
	}

	/**
	 * Each line, the last included, ends with the platform line separator, which is read once into
	 * LINE_SEPARATOR.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("====QuestionUserAnswer").append(LINE_SEPARATOR);
		builder.append("gameId: ").append(gameId).append(LINE_SEPARATOR);
		builder.append("questionId: ").append(questionId).append(LINE_SEPARATOR);
		builder.append("shown: ").append(shown).append(LINE_SEPARATOR);
		builder.append("answered: ").append(answered).append(LINE_SEPARATOR);
		builder.append("timestamp: ").append(timestamp).append(LINE_SEPARATOR);
		builder.append("answerIndex: ").append(answerIndex).append(LINE_SEPARATOR);
		builder.append("timeToAnswer: ").append(timeToAnswer).append(LINE_SEPARATOR);
		return builder.toString();
	}
}
