/*
 * Base for scanning the category map of a UserQuestionsStatsDTO and keeping one chosen category.
 * Subclasses decide in consider() whether each entry replaces the current choice by calling
 * select(), which updates bestStats and bestCategoryId together.
 */
package com.evdevio.fenlevex.protocol.response.stats;

import com.evdevio.fenlevex.protocol.board.Category;

import java.util.Map;

abstract class CategoryFinder {

    final UserQuestionsStatsDTO questionsStats;
    protected CategoryStatsDTO bestStats;
    private int bestCategoryId;

    CategoryFinder(final UserQuestionsStatsDTO questionsStats) {
        this.questionsStats = questionsStats;
    }

    public int findBestCategoryId() {
        // Both fields are reset on each call, so the finder can be run again; if consider() never
        // selects, the result stays the id of Category.ANY.
        this.bestCategoryId = Category.ANY.getCategoryId();
        bestStats = null;
        // cs must be non-null. Entries are visited in the map's own iteration order, which settles
        // any tie a subclass leaves unresolved.
        for (Map.Entry<Integer, CategoryStatsDTO> stats : questionsStats.cs.entrySet()) {
            consider(stats.getValue(), stats.getKey());
        }
        return bestCategoryId;
    }

    protected abstract void consider(final CategoryStatsDTO stats, final int categoryId);

    public boolean isEmpty() {
        return bestStats == null;
    }

    protected void select(final CategoryStatsDTO stats, final int categoryId) {
        bestStats = stats;
        bestCategoryId = categoryId;
    }
}
