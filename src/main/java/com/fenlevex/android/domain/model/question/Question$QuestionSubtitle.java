package com.fenlevex.android.domain.model.question;

public enum Question$QuestionSubtitle {
        REPEATED_QUESTION(-1),
        SPONSORED_QUESTION(2),
        USER_CREATED_QUESTION(1),
        STANDARD(0);

        private final int value;

        /**
         * Unknown values fall back to STANDARD instead of failing. QuestionTile tests for 2
         * directly, so SPONSORED_QUESTION must stay 2.
         */
        public static Question$QuestionSubtitle fromValue(final int value) {
            for (final Question$QuestionSubtitle origin : Question$QuestionSubtitle.values()) {
                if (value == origin.value) {
                    return origin;
                }
            }

            return STANDARD;
        }

        Question$QuestionSubtitle(final int value) {
            this.value = value;
        }
    }
