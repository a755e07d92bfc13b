/*
 * Request body for using a lifeline on a question. It carries the lifeline code, the question
 * index, a timestamp ts and an elapsed time t.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class UseLifelineRequestDTO extends RequestDTO {

    /**
     * Two-letter codes for n. Nothing here checks that n holds one of them.
     */
    public static final String FIFTY_FIFTY = "ff";
    public static final String EXTRA_TIME = "xt";

    // lifeline type, FIFTY_FIFTY or EXTRA_TIME
    public String n;
    // question index
    public int p;
    public long ts;
    // elapsed time
    public int t;

    public UseLifelineRequestDTO(String lifelineType, int questionIndex, long ts, int elapsed) {
        this.n = lifelineType;
        this.p = questionIndex;
        this.ts = ts;
        this.t = elapsed;
    }

    public UseLifelineRequestDTO(){}
}
