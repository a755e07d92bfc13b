/*
 * Response reporting a single revalidateable flag, which stays false when built with the empty
 * constructor.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class EmailValidatedResponseDTO extends ResponseDTO
{
	public boolean revalidateable;
	
	public EmailValidatedResponseDTO() { }
	
	public EmailValidatedResponseDTO(boolean revalidateable)
	{
		super(true);
		this.revalidateable = revalidateable;
	}
}
