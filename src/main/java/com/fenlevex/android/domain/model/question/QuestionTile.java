/*
 * Read-only display data for one question tile: category, title, id, correct and total counts,
 * image URL and subtitle code. The constructor sets all of them and getters expose them.
 */
package com.fenlevex.android.domain.model.question;

public class QuestionTile {

	private QuestionCategory category;
	private String title;
	private long questionId;
	private int correctCount;
	private int totalCount;
	private String imageUrl;
	/**
	 * Raw subtitle code as in Question.QuestionSubtitle, whose fromValue maps unknown codes to
	 * STANDARD.
	 */
	private int subtitleType;

	/**
	 * Leaves category and title null and both counts zero.
	 */
	public QuestionTile() {

	}

	public QuestionTile(QuestionCategory category, String title, long questionId,
	                    int correctCount, int totalCount, String imageUrl, int subtitle) {
		this.category = category;
		this.title = title;
		this.questionId = questionId;
		this.correctCount = correctCount;
		this.totalCount = totalCount;
		this.imageUrl = imageUrl;
		this.subtitleType = subtitle;
	}

	public long getQuestionId() {
		return questionId;
	}

	public int getCorrectCount() {
		return correctCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public String getTitle() {
		return title;
	}

	public QuestionCategory getCategory() {
		return category;
	}

	/**
	 * 2 is the value of Question.QuestionSubtitle.SPONSORED_QUESTION. The raw int is compared
	 * here, so the two must change together.
	 */
	public boolean isSponsored() {
		return subtitleType == 2;
	}
}
