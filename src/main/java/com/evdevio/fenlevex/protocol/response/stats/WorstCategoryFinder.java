package com.evdevio.fenlevex.protocol.response.stats;

/**
 * Finds worst category for user in questions stats.<br/>
 * Steps:
 * <ol>
 * <li>
 * For each category with non-zero total questions count, if its correctness ratio is < 1 and its the first
 * category with such, select it as candidate with worst ratio found so far
 * </li>
 * <li>For each category with non-zero total and different than 1 correctness ratio</li>
 * <ul>
 * <li>select it as worst category candidate if correctness ratio is lower or if same, and with bigger total elements</li>
 * <li>if its equal correctness and same total - that's a draw - keep the current candidate</li>
 * </ul>
 * <li>
 * If there are selected candidate, return it's category, otherwise return ANY as it means we couldn't determine
 * relative worst category/answered.
 * </li>
 * </ol>
 */
class WorstCategoryFinder extends CategoryFinder {

    WorstCategoryFinder(final UserQuestionsStatsDTO questionsStats) {
        super(questionsStats);
    }

    @Override
    protected void consider(final CategoryStatsDTO stats, final int categoryId) {
        // If every answered category is perfect, or none is answered, the result stays
        // Category.ANY's id.
        if (stats.t > 0) {
            if (isEmpty()) {
                // Perfect categories (ratio 1) never qualify: not as first pick, and later only
                // lower or equal ratios win.
                if (stats.correctRatio() < 1) {
                    select(stats, categoryId);
                }
            } else {
                // Equal ratios: larger t wins, so 2/4 beats 1/2; equal t keeps the current
                // candidate.
                if (stats.correctRatio() == bestStats.correctRatio()) {
                    if (bestStats.t < stats.t) {
                        select(stats, categoryId);
                    }
                } else if (stats.correctRatio() < bestStats.correctRatio()) {
                    select(stats, categoryId);
                }
            }
        }
    }
}
