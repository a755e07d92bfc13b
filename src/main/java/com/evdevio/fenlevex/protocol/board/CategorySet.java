/*
 * Groups eight categories into an ordered set, so a category can be encoded as its position, 0 to
 * 7, in three bits of a cell or state byte. Both sets end with ANY at 6 and NOTHING at 7.
 */
package com.evdevio.fenlevex.protocol.board;

import java.util.HashMap;
import java.util.Map;

public enum CategorySet {

    STANDARD(Category.ENTERTAINMENT, Category.GEOGRAPHY, Category.HISTORY, Category.ARTS_AND_LITERATURE,
            Category.SCIENCE_AND_NATURE, Category.SPORTS_AND_LEISURE, Category.ANY, Category.NOTHING),
    HISTORY(Category.HISTORY_WAR, Category.HISTORY_DISCOVERY, Category.HISTORY_DAILY_LIFE, Category.HISTORY_CIVILIZATIONS,
            Category.HISTORY_SCIENCE, Category.HISTORY_MAKERS, Category.ANY, Category.NOTHING);

    private final Category[] categories;
    private Map<Category, Integer> categoryToOrder;

    private CategorySet(Category... categoryList) {
        this.categories = categoryList;
        categoryToOrder = new HashMap<Category, Integer>();
        int index=0;
        for (Category category : categoryList) {
            categoryToOrder.put(category, index++);
        }
    }

    /**
     * A category outside this set has no entry, so unboxing the null result throws
     * NullPointerException.
     */
    public int orderInSet(Category aCategory) {
        return categoryToOrder.get(aCategory);
    }

    public Category categoryAtIndex(int anIndex) {
        return categories[anIndex];
    }
}
