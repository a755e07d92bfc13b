/*
 * Lists question categories with fixed numeric ids. valueOf(int) finds a category by id with a
 * linear search and throws IllegalArgumentException for unknown ids. ANY and NOTHING are the only
 * values isStandard reports as not standard.
 */
package com.evdevio.fenlevex.protocol.board;

public enum Category {

    ENTERTAINMENT(0),
    GEOGRAPHY(1),
    HISTORY(2),
    ARTS_AND_LITERATURE(3),
    SCIENCE_AND_NATURE(4),
    SPORTS_AND_LEISURE(5),
    ANY(6),
    NOTHING(7),
    HISTORY_WAR(10),
    HISTORY_DISCOVERY(11),
    HISTORY_DAILY_LIFE(12),
    HISTORY_CIVILIZATIONS(13),
    HISTORY_SCIENCE(14),
    HISTORY_MAKERS(15);
    private final int categoryId;

    private Category(int aCategoryId) {
        categoryId = aCategoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isStandard() {
        return this != ANY && this != NOTHING;
    }

    public static Category valueOf(int categoryId) {
        for (Category category : Category.values()) {
            if (category.categoryId == categoryId) {
                return category;
            }
        }
        throw new IllegalArgumentException("Unknown categoryId " + categoryId);
    }

}
