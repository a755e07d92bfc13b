/*
 * Lists coin pack products; only the list constructor passes true to ResponseDTO, and the empty
 * one leaves prods null.
 */
package com.evdevio.fenlevex.protocol.response.product;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class CoinzPackProductsResponseDTO extends ResponseDTO {

	public List<CoinzPackProductDTO> prods;
	
	public CoinzPackProductsResponseDTO() {
		
	}
	
	public CoinzPackProductsResponseDTO(List<CoinzPackProductDTO> prods) {
		super(true);
		
		this.prods = prods;
	}
}
