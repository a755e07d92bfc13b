/*
 * Summary of one question pack. The long constructor maps descriptive arguments onto short field
 * names. isOwned compares the status field against the two status constants.
 */
package com.evdevio.fenlevex.protocol.response.questionpacks;

import com.evdevio.fenlevex.protocol.response.structs.VirtualProductOfferDTO;

import java.util.List;

public class QuestionPackOverviewDTO {
    /**
     * Status codes stored in s, and only these two are defined here. Being static, they are not
     * per-instance data.
     */
    public static final transient int FOR_SALE_STATUS = 0;
    public static final transient int OWNED_STATUS = 1;

    public long id;
    public String nm;
    public String d;
    public VirtualProductOfferDTO o;
    public String iu;
    public List<String> ls;
    public int s;
    public List<String> qsa;
    public int c;
    public boolean lla;

    public QuestionPackOverviewDTO() {
    }

    public QuestionPackOverviewDTO(long id, String name, String description, VirtualProductOfferDTO offer, String iconUrl,
                                   List<String> listedUnder, int status, List<String> questionSetIds, int questionCount, boolean languageLocked) {
        this.id = id;
        this.nm = name;
        this.d = description;
        this.o = offer;
        this.iu = iconUrl;
        this.ls = listedUnder;
        this.s = status;
        this.qsa = questionSetIds;
        this.c = questionCount;
        this.lla = languageLocked;
    }

    /**
     * True only when s equals OWNED_STATUS (1). A status of 0, or any other number, gives false.
     */
    public boolean isOwned() {
        return s == OWNED_STATUS;
    }
}
