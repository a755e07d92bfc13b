package com.evdevio.fenlevex.protocol.response.knowledge;

/**
 * Plain counters; nothing here enforces aqc <= tqc or lsc <= sc <= hsc.
 */
public class UserKnowledgeDomainScoreDTO {
	
	// domain name
	public String n;
	// total question count
	public int tqc;
	// answered question count
	public int aqc;
	// score, lowest score, highest score
	public int sc;
	public int lsc;
	public int hsc;

	public UserKnowledgeDomainScoreDTO() {
		
	}
	
	public UserKnowledgeDomainScoreDTO(
			String n,
			int tqc, 
			int aqc,
			int sc, 
			int lsc, 
			int hsc) {
		this.n = n;
		this.tqc = tqc;
		this.aqc = aqc;
		this.sc = sc;
		this.lsc = lsc;
		this.hsc = hsc;
	}
	
}
