/*
 * Campaign record whose validity bounds and reward travel as plain strings, so nothing here parses
 * or checks dates. There is no empty constructor, so every value must be supplied.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaCampaignDTO {
    public long id;
    public String name;
    public String trigger;
    public String validFromDateTime;
    public String validToDateTime;
    public String reward;

    public SenchaCampaignDTO(long id, String name, String trigger, String validFromDateTime, String validToDateTime, String reward) {
        this.id = id;
        this.name = name;
        this.trigger = trigger;
        this.validFromDateTime = validFromDateTime;
        this.validToDateTime = validToDateTime;
        this.reward = reward;
    }
}
