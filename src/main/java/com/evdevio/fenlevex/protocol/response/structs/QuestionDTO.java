/*
 * A question as sent with a move: its origin code, text with replaceable params in ps, topic,
 * answer alternatives, category, answer time, used lifelines and picture URL.
 */
package com.evdevio.fenlevex.protocol.response.structs;

import java.util.List;
import java.util.Map;

public class QuestionDTO {

    public static final int ORIGINAL_ORIGIN = 0;
    public static final int USER_CREATED_ORIGIN = 1;
    public static final int SPONSORED_ORIGIN = 2;
    /**
     * Both constants are the same key n, so a single ps map can hold only one of the sponsor name
     * and the username at a time.
     */
    public static final String SPONSOR_NAME_PARAM = "n";
    public static final String USERNAME_PARAM = "n";

    // question id
    public long id;

    // question origin, one of the *_ORIGIN constants
    public int o;

    // data for replaceable params in question text
    public Map<String, Object> ps;

    // text
    public String text;

    // topic label
    public String topic;

    // answer alternatives
    public List<String> alts;

    // category
    public String cat;

    // seconds, as integer
    public int answerTime;

    // used lifelines
    public List<UsedLifelineDTO> lls;

    // picture url
    public String pu;

    public QuestionDTO() {

    }

    /**
     * Keeps references to the given map and lists rather than copies, so later changes by the
     * caller show through. Unlike QuestionTileDTO, cat here is a String.
     */
    public QuestionDTO(final long id,
                       final int origin,
                       final Map<String, Object> params,
                       final String text,
                       final String topic,
                       final List<String> alts,
                       final String category,
                       final int answerTime,
                       final List<UsedLifelineDTO> usedLifelines,
                       final String pictureUrl) {
        this.id = id;
        this.o = origin;
        this.ps = params;
        this.text = text;
        this.topic = topic;
        this.alts = alts;
        this.cat = category;
        this.answerTime = answerTime;
        this.lls = usedLifelines;
        this.pu = pictureUrl;
    }

}
