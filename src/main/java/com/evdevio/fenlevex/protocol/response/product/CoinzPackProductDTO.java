/*
 * A coin pack with an id, a name and an integer amount, all set by the three-argument constructor.
 */
package com.evdevio.fenlevex.protocol.response.product;

public class CoinzPackProductDTO {

	public String id;
	// name
	public String n;
	// amount
	public int a;
	
	public CoinzPackProductDTO() {
		
	}
	
	public CoinzPackProductDTO(String id, String n, int a) {
		this.id = id;
		this.n = n;
		this.a = a;
	}
	
}
