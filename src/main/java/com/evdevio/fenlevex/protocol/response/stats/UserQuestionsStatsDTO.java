/*
 * Builds a user's question statistics from a per-category map, a total of answer seconds and a
 * time record. The constructor fills e, g, h, a, n and s from map keys 0 to 5, then derives
 * totals, the average answer time and the best and worst category ids. Both finders read cs from
 * this object, so cs must be assigned before the derived values are calculated.
 */
package com.evdevio.fenlevex.protocol.response.stats;

import java.util.Map;

/**
 * DTO with user stats for questions: counts, averages, etc.
 */
@SuppressWarnings({"unused", "CollectionIndexedWithWrongTypeInspection"})
public class UserQuestionsStatsDTO {

    public Map<Integer, CategoryStatsDTO> cs;
    public CategoryStatsDTO e;
    public CategoryStatsDTO g;
    public CategoryStatsDTO h;
    public CategoryStatsDTO a;
    public CategoryStatsDTO n;
    public CategoryStatsDTO s;
    public double at;
    public int tqc;
    public int cqc;
    public double aas;
    public int bc;
    public int wc;
    public RecordStatsDTO f;

    public UserQuestionsStatsDTO() {
    }

    public UserQuestionsStatsDTO(final double answerTotalSeconds, final RecordStatsDTO answerTimeRecord, final Map<Integer, CategoryStatsDTO> categoryStats) {
        this.at = answerTotalSeconds;
        this.f = answerTimeRecord;
        this.cs = categoryStats;
        calculateOldCategoryStats();
        calculateDerviedValues();
    }

    private void calculateOldCategoryStats() {
        e = categoryStatFromMapOrEmpty(0);
        g = categoryStatFromMapOrEmpty(1);
        h = categoryStatFromMapOrEmpty(2);
        a = categoryStatFromMapOrEmpty(3);
        n = categoryStatFromMapOrEmpty(4);
        s = categoryStatFromMapOrEmpty(5);
    }

    private CategoryStatsDTO categoryStatFromMapOrEmpty(int categoryId) {
        CategoryStatsDTO categoryStats = this.cs.get(categoryId);
        // A missing key yields a fresh CategoryStatsDTO with zero counts and ratio, so these six
        // fields are never null after construction; the map itself is left unchanged.
        return categoryStats == null ? new CategoryStatsDTO() : categoryStats;
    }

    private void calculateDerviedValues() {
        this.tqc = calculateTotalAnsweredQuestionsCount();
        this.cqc = calculateCorrectAnsweredQuestionsCount();
        // Order matters: the average reads tqc through getTotalAnsweredQuestionsCount, so tqc must
        // be computed before this line.
        this.aas = calculateAverageQuestionAnswerSeconds();
        this.bc = new BestCategoryFinder(this).findBestCategoryId();
        // findBestCategoryId is the shared base method; here it runs WorstCategoryFinder's rules
        // and returns Category.ANY's id when no category qualifies.
        this.wc = new WorstCategoryFinder(this).findBestCategoryId();
    }

    private int calculateTotalAnsweredQuestionsCount() {
        int total = 0;
        // Sums over every map entry, including keys other than 0 to 5 that have no named field.
        for (CategoryStatsDTO stats : cs.values()) {
            total += stats.t;
        }
        return total;
    }

    private int calculateCorrectAnsweredQuestionsCount() {
        int correct = 0;
        for (CategoryStatsDTO stats : cs.values()) {
            correct += stats.c;
        }
        return correct;
    }

    private double calculateAverageQuestionAnswerSeconds() {
        int totalAnsweredQuestionsCount = getTotalAnsweredQuestionsCount();
        // Zero answered questions gives 0 instead of a division by zero; e.g. at = 30.0 over 12
        // questions gives 2.5.
        return totalAnsweredQuestionsCount == 0 ? 0 : at / totalAnsweredQuestionsCount;
    }

    public int getTotalAnsweredQuestionsCount() {
        return tqc;
    }

    public int getCorrectAnsweredQuestionsCount() {
        return cqc;
    }

    public double getAverageQuestionAnswerSeconds() {
        return aas;
    }

    public int getBestCategory() {
        return bc;
    }

    public int getWorstCategory() {
        return wc;
    }
}
