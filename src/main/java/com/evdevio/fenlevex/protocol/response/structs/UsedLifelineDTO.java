/*
 * Reports a lifeline the player used: its name, for which two short codes are defined as
 * constants, and an int array named wrong.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class UsedLifelineDTO {
	
	public static final transient String EXTRA_TIME = "xt";
	public static final transient String FIFTY_FIFTY = "ff";
	
	/* Lifeline name */
	public String n;
	
	public int[] wrong;
	
	public UsedLifelineDTO() {}
	
	public UsedLifelineDTO(String lifelineName, int[] wrong) {
		this.n = lifelineName;
		this.wrong = wrong;
	}

}
