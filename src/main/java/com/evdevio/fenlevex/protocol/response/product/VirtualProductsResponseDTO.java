/*
 * Lists virtual products; only the list constructor passes true to ResponseDTO, and the empty one
 * leaves prods null.
 */
package com.evdevio.fenlevex.protocol.response.product;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class VirtualProductsResponseDTO extends ResponseDTO {

	public List<VirtualProductDTO> prods;
	
	public VirtualProductsResponseDTO() {
		
	}
	
	public VirtualProductsResponseDTO(List<VirtualProductDTO> prods) {
		super(true);
		
		this.prods = prods;
	}
}
