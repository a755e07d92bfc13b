/*
 * Offer for a virtual product: price p, where the FREE constant stands for zero, plus a price
 * change object in s.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class VirtualProductOfferDTO {
	
	public static final int FREE = 0;
	
	/*
	 * Price.
	 */
	public int p;
	
	/*
	 * Price change.
	 */
	public PriceChangeDTO s;
	
	public VirtualProductOfferDTO() {}
	
	public VirtualProductOfferDTO(int price, PriceChangeDTO priceChange) {
		this.p = price;
		this.s = priceChange;
	}

}
