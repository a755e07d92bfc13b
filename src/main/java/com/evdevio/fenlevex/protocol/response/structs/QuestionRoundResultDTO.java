package com.evdevio.fenlevex.protocol.response.structs;

/**
 * Question round result.
 */
public class QuestionRoundResultDTO {

    /**
     * Result codes; static, so they belong to the class, not to each instance.
     */
    public static final String RESULT_CORRECT = "C";
    public static final String RESULT_WRONG = "W";
    public static final String RESULT_HIDDEN = "X";
    public static final String RESULT_UNANSWERED = "U";

    // question id
    public long id;

    // question text
    public String tx;

    // question topic label
    public String tp;

    // index of correct result alt, starting from 0
    public int c;

    // whether player answer is correct
    public boolean pc;

    /**
     * Holds originalResult from the constructor.
     */
    public String or;

    public QuestionRoundResultDTO() {

    }

    public QuestionRoundResultDTO(final long id,
                                  final String text,
                                  final String topic,
                                  final int correctIndex,
                                  final boolean playerCorrect,
                                  final String originalResult) {
        this.id = id;
        this.tx = text;
        this.tp = topic;
        this.c = correctIndex;
        this.pc = playerCorrect;
        this.or = originalResult;
    }
}
