/*
 * Reports an availability flag with a text description; the two-argument constructor passes true
 * to ResponseDTO, while the empty one leaves available false and description null.
 */
package com.evdevio.fenlevex.protocol.response.admin;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class GetServiceStatusResponseDTO extends ResponseDTO {

	public boolean available;
	public String description;
	
	public GetServiceStatusResponseDTO() {}
	
	public GetServiceStatusResponseDTO(boolean available, String description) {
		super(true);
		
		this.available = available;
		this.description = description;
	}

}
