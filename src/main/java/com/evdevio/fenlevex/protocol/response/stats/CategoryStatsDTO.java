/*
 * Holds a total t and a count c, with cr derived once in the constructor as c divided by t.
 */
package com.evdevio.fenlevex.protocol.response.stats;

/**
 * DTO with user statistics per category of questions: total/correct questions amount.
 */
@SuppressWarnings({"unused", "Duplicates"})
public class CategoryStatsDTO {

    public int t;
    public int c;
    public double cr;

    public CategoryStatsDTO() {
    }

    public CategoryStatsDTO(final int total, final int correct) {
        this.t = total;
        this.c = correct;
        calculateDerivedValues();
    }

    private void calculateDerivedValues() {
        this.cr = calculateCorrectRatio();
    }

    private double calculateCorrectRatio() {
        // A zero total yields ratio 0 rather than NaN from 0.0/0; e.g. t=4 and c=3 give 0.75.
        if (t == 0) {
            return 0;
        }
        return ((double) c) / t;
    }

    // Returns the stored cr, so later changes to t or c are not reflected, and the no-argument
    // constructor leaves it at 0.
    public double correctRatio() {
        return cr;
    }
}
