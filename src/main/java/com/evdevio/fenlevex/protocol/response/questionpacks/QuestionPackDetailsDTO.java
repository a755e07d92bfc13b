/*
 * Extends the pack overview with a full description, a footer and a rating.
 */
package com.evdevio.fenlevex.protocol.response.questionpacks;

public class QuestionPackDetailsDTO extends QuestionPackOverviewDTO {
    public String fd;
    public String f;
    public QuestionPackRatingDTO r;

    public QuestionPackDetailsDTO() {
    }

    public QuestionPackDetailsDTO(QuestionPackOverviewDTO overview, String fullDescription, String footer, QuestionPackRatingDTO rating) {
        // Passes each overview field through the parent constructor, so the lists and the offer
        // are shared with the given overview rather than copied. A null overview throws
        // NullPointerException here.
        super(overview.id, overview.nm, overview.d, overview.o, overview.iu, overview.ls, overview.s, overview.qsa, overview.c, overview.lla);
        this.fd = fullDescription;
        this.f = footer;
        this.r = rating;
    }
}
