/*
 * Response whose constructor stores its environment string in the field e and passes true to
 * ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class GetEnvironmentResponseDTO extends ResponseDTO
{
	public String e;
	
	public GetEnvironmentResponseDTO() {}
	
	public GetEnvironmentResponseDTO(String environment)
	{
		super(true);
		
		this.e = environment;
	}
}
