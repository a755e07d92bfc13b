/*
 * Question pack record whose text fields are maps from string keys to string values, while size
 * maps each key to a count. It also carries an icon URL, a publication flag and an offer.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

import java.util.Map;

public class SenchaQuestionPackDTO {
    public long id;
    public Map<String, String> name;
    public Map<String, String> shortDesc;
    public Map<String, String> fullDesc;
    public Map<String, String> footer;
    public Map<String, String> listedUnder;
    public Map<String, Integer> size;
    public String iconUrl;
    public boolean published;

    public SenchaVirtualProductOfferDTO offer;

    public SenchaQuestionPackDTO() {
    }

    /**
     * Stores each map by reference, so changes the caller makes afterwards show up here. The empty
     * constructor leaves every map null and published false.
     */
    public SenchaQuestionPackDTO(long id, Map<String, String> name, Map<String, String> shortDesc, Map<String, String> fullDesc, Map<String, String> footer, Map<String, String> listedUnder, Map<String, Integer> size, String iconUrl, boolean published, SenchaVirtualProductOfferDTO offer) {
        this.id = id;
        this.name = name;
        this.shortDesc = shortDesc;
        this.fullDesc = fullDesc;
        this.footer = footer;
        this.listedUnder = listedUnder;
        this.size = size;
        this.iconUrl = iconUrl;
        this.published = published;
        this.offer = offer;
    }
}
