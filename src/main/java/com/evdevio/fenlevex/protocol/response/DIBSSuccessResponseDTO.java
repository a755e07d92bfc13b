/*
 * Response whose only constructor passes true to ResponseDTO and fills responseString with a fixed
 * text.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class DIBSSuccessResponseDTO extends ResponseDTO
{
	public String responseString;
	
	public DIBSSuccessResponseDTO()
	{
		super(true);

		this.responseString = "VerifyEasy_response:_OK";
	}
}
