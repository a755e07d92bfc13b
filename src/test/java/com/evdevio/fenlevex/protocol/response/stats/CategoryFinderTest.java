/*
 * Checks how UserQuestionsStatsDTO picks a best and a worst category and totals the answers from a
 * map of per-category counts, including ties, categories that cannot qualify and an empty map.
 */
package com.evdevio.fenlevex.protocol.response.stats;

import static org.junit.Assert.assertEquals;

import com.evdevio.fenlevex.protocol.board.Category;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class CategoryFinderTest {

    /**
     * Reads the varargs as triples of category id, total and correct count; the LinkedHashMap
     * keeps the given order, which the tie test relies on to decide which entry counts as earlier.
     */
    private static UserQuestionsStatsDTO stats(int... idTotalCorrect) {
        Map<Integer, CategoryStatsDTO> map = new LinkedHashMap<Integer, CategoryStatsDTO>();
        for (int i = 0; i < idTotalCorrect.length; i += 3) {
            map.put(idTotalCorrect[i], new CategoryStatsDTO(idTotalCorrect[i + 1], idTotalCorrect[i + 2]));
        }
        // 90 is the answer time in seconds that the average divides by the answered count.
        return new UserQuestionsStatsDTO(90, null, map);
    }

    @Test
    public void bestAndWorstCategoriesWithTotals() {
        // Categories 0:(4,3), 1:(10,2), 2:(8,6) and 3:(0,0) give 22 answered and 11 correct;
        // category 2 is expected as best and category 1 as worst.
        UserQuestionsStatsDTO s = stats(0, 4, 3, 1, 10, 2, 2, 8, 6, 3, 0, 0);
        assertEquals(2, s.getBestCategory());
        assertEquals(1, s.getWorstCategory());
        assertEquals(22, s.getTotalAnsweredQuestionsCount());
        assertEquals(11, s.getCorrectAnsweredQuestionsCount());
        assertEquals(90.0 / 22, s.getAverageQuestionAnswerSeconds(), 1e-9);
        assertEquals(new CategoryStatsDTO().t, s.a.t);
    }

    @Test
    public void tiesPreferTheLargerTotalAndKeepTheEarlierOnEqualTotals() {
        // All three categories are half right. Best and worst both go to category 2, which has the
        // largest total, 8. Between 0 and 1, with equal totals of 2, the earlier one, 0, is kept.
        UserQuestionsStatsDTO s = stats(0, 4, 2, 1, 2, 1, 2, 8, 4);
        assertEquals(2, s.getBestCategory());
        assertEquals(2, s.getWorstCategory());
        assertEquals(0, stats(0, 2, 1, 1, 2, 1).getWorstCategory());
    }

    @Test
    public void noQualifyingCategoryGivesAny() {
        int any = Category.ANY.getCategoryId();
        // With no right answers no category can be best, so the result is ANY. A perfect category
        // cannot be worst. An empty map gives ANY and an average of 0 rather than a division by
        // zero.
        UserQuestionsStatsDTO wrongOnly = stats(0, 3, 0);
        assertEquals(any, wrongOnly.getBestCategory());
        assertEquals(0, wrongOnly.getWorstCategory());
        UserQuestionsStatsDTO perfect = stats(1, 2, 2);
        assertEquals(1, perfect.getBestCategory());
        assertEquals(any, perfect.getWorstCategory());
        UserQuestionsStatsDTO empty = stats();
        assertEquals(any, empty.getBestCategory());
        assertEquals(0, empty.getAverageQuestionAnswerSeconds(), 0);
    }
}
