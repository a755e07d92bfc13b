/*
 * Maps category ids shared with the protocol's board Category to display resources and back. Each
 * constant carries an id plus icon, title and description resource ids. Lookups scan values()
 * linearly and throw a RuntimeException when no constant or board category has the id. getTitle
 * and getDescription resolve the text through an Android Context.
 */
package com.fenlevex.android.domain.model.question;

import android.content.Context;

import com.evdevio.fenlevex.protocol.board.Category;

public enum QuestionCategory {

	ENTERTAINMENT(0, 2130837824, 2131230982, 2131230983),
	GEOGRAPHY(1, 2130837825, 2131231017, 2131231018),
	HISTORY(2, 2130837832, 2131231026, 2131231029),
	ARTS_AND_LITERATURE(3, 2130837833, 2131230875, 2131230876),
	SCIENCE_AND_NATURE(4, 2130837834, 2131231262, 2131231263),
	SPORTS_AND_LEISURE(5, 2130837835, 2131231316, 2131231317),
	/**
	 * ANY and NOTHING have 0 for every resource. Context.getText throws
	 * Resources.NotFoundException for id 0, so their titles and descriptions cannot be resolved.
	 */
	ANY(6, 0, 0, 0),
	NOTHING(7, 0, 0, 0),
	/**
	 * Ids jump from 7 to 10, so 8 and 9 match no constant and fromId(8) throws.
	 */
	HISTORY_WAR(10, 2130837831, 2131230982, 2131230983),
	HISTORY_DISCOVERY(11, 2130837828, 2131231017, 2131231018),
	HISTORY_DAILY_LIFE(12, 2130837827, 2131231026, 2131231029),
	HISTORY_CIVILIZATIONS(13, 2130837826, 2131230875, 2131230876),
	HISTORY_SCIENCE(14, 2130837830, 2131231262, 2131231263),
	HISTORY_MAKERS(15, 2130837829, 2131231316, 2131231317);
	
	public final int categoryId;
	public final int iconResId;
	public final int titleResId;
	public final int descriptionResId;

	QuestionCategory(int id, int iconResId, int titleResId, int descriptionResId) {
		this.categoryId = id;
		this.iconResId = iconResId;
		this.titleResId = titleResId;
		this.descriptionResId = descriptionResId;
	}

	public int getIconResId() {
		return this.iconResId;
	}

	public static QuestionCategory fromId(int id) {
		for (QuestionCategory category : values()) {
			if (category.categoryId == id) {
				return category;
			}
		}

		throw new RuntimeException("A new category has been added in the code without encoding to board data!");
	}

	/**
	 * Same scan as fromId, keyed by the board category's id.
	 */
	public static QuestionCategory fromBoardCategory(Category category) {
		for (QuestionCategory candidate : values()) {
			if (candidate.categoryId == category.getCategoryId()) {
				return candidate;
			}
		}

		throw new RuntimeException("A new category has been added in the code without encoding to board data!");
	}

	public boolean matchesCategory(Category category) {
		return this.categoryId == category.getCategoryId();
	}

	/**
	 * Reverse lookup. A constant whose id has no board Category throws, so both enums need the
	 * same id set.
	 */
	public Category toBoardCategory() {
		for (Category category : Category.values()) {
			if (this.categoryId == category.getCategoryId()) {
				return category;
			}
		}

		throw new RuntimeException("A new category has been added in the code without encoding to board data!");
	}

	public CharSequence getTitle(Context context) {
		return context.getText(titleResId);
	}

	public CharSequence getDescription(Context context) {
		return context.getText(descriptionResId);
	}
}
