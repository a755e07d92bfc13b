/*
 * Response whose constructor stores one id string in tId and passes true to ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class TangoAssociationResponseDTO extends ResponseDTO
{
	public String tId;

	public TangoAssociationResponseDTO() {}

	public TangoAssociationResponseDTO(String tId)
	{
		super(true);

		this.tId = tId;
	}
}
