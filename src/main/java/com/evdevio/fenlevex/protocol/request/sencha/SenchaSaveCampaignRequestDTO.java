/*
 * Payload for saving a campaign; the validity bounds travel as unparsed strings, and id is a
 * primitive long, so an absent id reads as 0.
 */
package com.evdevio.fenlevex.protocol.request.sencha;

public class SenchaSaveCampaignRequestDTO
{
	public long id;
	public String name;
	public String trigger;
	public String reward;
	public String validFromDateTime;
	public String validToDateTime;
	public int maxRewardsCount;
}
