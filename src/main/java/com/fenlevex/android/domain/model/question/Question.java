/*
 * Holds one quiz question, both as an ORMLite row in table question and as an in-memory object
 * with its answer list and active lifelines. The four answerAlternative columns store the
 * alternative texts. alternatives, timesShown and activeLifelines have no column annotation, so
 * they are not stored. Both data constructors fill the texts and the alternatives list together:
 * one builds QuestionAlternative objects from a QuestionUnresolved's texts, the other copies texts
 * out of a given list. hasLifeline searches activeLifelines by key, and the nested
 * QuestionSubtitle maps integer codes to subtitle kinds.
 */
package com.fenlevex.android.domain.model.question;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenlevex.android.domain.model.game.ActiveLifeline;
import com.fenlevex.android.domain.model.game.Lifeline;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "question")
public class Question {

	@DatabaseField(id = true)
	public long id;

	@DatabaseField
	public String text;

	@DatabaseField
	public String topic;

	@DatabaseField
	public Date date;

	/**
	 * Not a column; the constructors keep it in the same order as answerAlternative1 to 4.
	 */
	public List<QuestionAlternative> alternatives;

	@DatabaseField
	public String category;

	public int timesShown;

	@DatabaseField
	public QuestionSubtitle subtitleCategory;

	public List<ActiveLifeline> activeLifelines; 

	@DatabaseField
	public String pictureUrl;
	
	@DatabaseField
	public String originSponsor;
	
	@DatabaseField
	public String originUsername;
	
	@DatabaseField
	public String answerAlternative1;
	@DatabaseField
	public String answerAlternative2;
	@DatabaseField
	public String answerAlternative3;
	@DatabaseField
	public String answerAlternative4;

	/**
	 * No-arg constructor for ORMLite, which fills only the annotated fields when it reads a row.
	 */
	public Question() {
	}

	/**
	 * The id comes from the unresolved record's game id, so a round trip through
	 * QuestionUnresolved gives a question whose id is that game id. activeLifelines, date,
	 * pictureUrl and the origin fields stay null, and the subtitle is STANDARD.
	 */
	public Question(QuestionUnresolved unresolvedQuestion) {
		this.id = unresolvedQuestion.gameId;
		this.text = unresolvedQuestion.text;
		this.topic = unresolvedQuestion.topic;
		this.alternatives = new ArrayList<>();
		this.category = unresolvedQuestion.category;
		this.timesShown = 0;
		this.subtitleCategory = QuestionSubtitle.STANDARD;
		this.answerAlternative1 = unresolvedQuestion.answerAlternative1;
		this.answerAlternative2 = unresolvedQuestion.answerAlternative2;
		this.answerAlternative3 = unresolvedQuestion.answerAlternative3;
		this.answerAlternative4 = unresolvedQuestion.answerAlternative4;
		// Each alternative starts enabled, and list order follows columns 1 to 4.
		this.alternatives.add(new QuestionAlternative(this.answerAlternative1));
		this.alternatives.add(new QuestionAlternative(this.answerAlternative2));
		this.alternatives.add(new QuestionAlternative(this.answerAlternative3));
		this.alternatives.add(new QuestionAlternative(this.answerAlternative4));
	}

	/**
	 * alternatives must hold at least four entries, or get(3) throws IndexOutOfBoundsException.
	 * Entries after the fourth stay in the list but get no column, and the list is kept by
	 * reference.
	 */
	public Question(long id, String text, String topic, List<QuestionAlternative> alternatives, String category,
					int timeShown, List<ActiveLifeline> activeLifelines, String pictureUrl, QuestionSubtitle categorySubtitle, String originUsername, String originSponsor) {
		this.id = id;
		this.text = text;
		this.topic = topic;
		this.alternatives = alternatives;
		this.category = category;
		this.timesShown = timeShown;
		this.subtitleCategory = categorySubtitle;
		this.activeLifelines = activeLifelines;
		this.pictureUrl = pictureUrl;
		this.originSponsor = originSponsor;
		this.originUsername = originUsername;
		this.answerAlternative1 = alternatives.get(0).text;
		this.answerAlternative2 = alternatives.get(1).text;
		this.answerAlternative3 = alternatives.get(2).text;
		this.answerAlternative4 = alternatives.get(3).text;
	}
	
	public void updateDate() {
		this.date = new Date();
	}
	
	public boolean hasLifeline(Lifeline someLifeline) {
		// A null list counts as no lifelines, so a question built from QuestionUnresolved returns
		// false for every lifeline.
		if (this.activeLifelines != null) {
			for (ActiveLifeline activeLifeline : this.activeLifelines) {
				if (someLifeline.getKey().equals(activeLifeline.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Integer codes for the subtitle; QuestionTile.isSponsored compares against the raw 2.
	 */
	public enum QuestionSubtitle {
		REPEATED_QUESTION(-1),
		SPONSORED_QUESTION(2),
		USER_CREATED_QUESTION(1),
		STANDARD(0);

		private final int value;

		/**
		 * Linear search over the four constants: 2 gives SPONSORED_QUESTION, while an unmatched
		 * code such as 5 falls back to STANDARD.
		 */
		public static QuestionSubtitle fromValue(final int value) {
			for (final QuestionSubtitle origin : QuestionSubtitle.values()) {
				if (value == origin.value) {
					return origin;
				}
			}

			return STANDARD;
		}

		QuestionSubtitle(final int value) {
			this.value = value;
		}
	}
}
