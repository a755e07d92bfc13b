/*
 * Flat pack texts with a single size, a one-value counterpart to the map-based fields of
 * SenchaQuestionPackDTO. Its only constructor requires all five values.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaQuestionPackInfoDTO {
    public String name;
    public String shortDesc;
    public String fullDesc;
    public String footer;
    public int size;

    public SenchaQuestionPackInfoDTO(String name, String shortDesc, String fullDesc, String footer, int size) {
        this.name = name;
        this.shortDesc = shortDesc;
        this.fullDesc = fullDesc;
        this.footer = footer;
        this.size = size;
    }
}
