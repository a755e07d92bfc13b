/*
 * A real-money product identified by an id and a name; the empty constructor leaves both null.
 */
package com.evdevio.fenlevex.protocol.response.product;

public class RealMoneyProductDTO {

	public String id;
	// name
	public String n;
	
	public RealMoneyProductDTO() {
		
	}
	
	public RealMoneyProductDTO(String id, String n) {
		this.id = id;
		this.n = n;
	}
	
}
