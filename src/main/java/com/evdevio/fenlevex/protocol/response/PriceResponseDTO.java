/*
 * Response pairing an int price with a currency code string; this class fixes no unit for the
 * price.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class PriceResponseDTO extends ResponseDTO
{
	public int price;
	public String currencyCode;
	
	public PriceResponseDTO() {}
	
	public PriceResponseDTO(int price, String currencyCode)
	{
		super(true);
		this.price = price;
		this.currencyCode = currencyCode;
	}
}
