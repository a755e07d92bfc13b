/*
 * Response carrying a Facebook id string as fbId; the full constructor passes true to ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class FacebookAssociationResponseDTO extends ResponseDTO
{
	public String fbId;
	
	public FacebookAssociationResponseDTO() {}
	
	public FacebookAssociationResponseDTO(String fbId)
	{
		super(true);
		
		this.fbId = fbId;
	}
}
