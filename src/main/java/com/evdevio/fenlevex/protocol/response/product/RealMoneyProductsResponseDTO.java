/*
 * Lists real-money products; only the list constructor passes true to ResponseDTO, and the empty
 * one leaves prods null.
 */
package com.evdevio.fenlevex.protocol.response.product;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class RealMoneyProductsResponseDTO extends ResponseDTO {

	public List<RealMoneyProductDTO> prods;
	
	public RealMoneyProductsResponseDTO() {
		
	}
	
	public RealMoneyProductsResponseDTO(List<RealMoneyProductDTO> prods) {
		super(true);
		
		this.prods = prods;
	}
}
