/*
 * Picks the category with the highest correct ratio among categories that have a nonzero total,
 * and breaks ties on ratio in favour of the larger total.
 */
package com.evdevio.fenlevex.protocol.response.stats;

class BestCategoryFinder extends CategoryFinder {

    BestCategoryFinder(final UserQuestionsStatsDTO questionsStats) {
        super(questionsStats);
    }

    @Override
    protected void consider(final CategoryStatsDTO stats, final int categoryId) {
        if (stats.t > 0) {
            if (isEmpty()) {
                // A first candidate needs a ratio above zero, so a user with no correct answers
                // anywhere gets Category.ANY; e.g. t=4, c=0 is skipped and t=4, c=1 (0.25) is
                // selected.
                if (stats.correctRatio() > 0) {
                    select(stats, categoryId);
                }
            } else {
                if (stats.correctRatio() == bestStats.correctRatio()) {
                    // Strict less-than keeps the earlier candidate when ratio and total are both
                    // equal, so the map's iteration order decides such draws.
                    if (bestStats.t < stats.t) {
                        select(stats, categoryId);
                    }
                } else if (stats.correctRatio() > bestStats.correctRatio()) {
                    select(stats, categoryId);
                }
            }
        }
    }
}
