/*
 * A virtual product with an integer price, named by one of three short code constants. The
 * constants are static, so they belong to the class, not to each instance.
 */
package com.evdevio.fenlevex.protocol.response.product;

public class VirtualProductDTO {

	public static final transient String FIFTY_FIFTY = "ff";
	public static final transient String EXTRA_TIME = "xt";
	public static final transient String GAME_BOARD = "gb";
	
	// name, one of the constants above
	public String n;
	// price
	public int p;
	
	public VirtualProductDTO() {
		
	}
	
	public VirtualProductDTO(String n, int p) {
		this.n = n;
		this.p = p;
	}
	
}
