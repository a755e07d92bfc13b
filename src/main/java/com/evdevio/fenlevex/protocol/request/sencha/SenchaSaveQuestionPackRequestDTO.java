/*
 * Payload for saving a question pack, with each text field sent as a string-to-string map and the
 * id boxed so that it can be null.
 */
package com.evdevio.fenlevex.protocol.request.sencha;

import com.evdevio.fenlevex.protocol.response.sencha.SenchaVirtualProductOfferDTO;

import java.util.Map;

public class SenchaSaveQuestionPackRequestDTO
{
	public Long id;
	
	public Map<String, String> name;
	public Map<String, String> shortDesc;
	public Map<String, String> fullDesc;
	public Map<String, String> footer;
	public Map<String, String> listedUnder;	
	
	public SenchaVirtualProductOfferDTO offer;
	
	public String iconUrl;
	public boolean published;
	
}
