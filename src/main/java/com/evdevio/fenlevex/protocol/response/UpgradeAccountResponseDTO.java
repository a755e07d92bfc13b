/*
 * Response with a full name and phone number; unlike most responses here, even the empty
 * constructor passes true to ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class UpgradeAccountResponseDTO extends ResponseDTO
{
	public String fullName;
	public String phoneNumber;
	
	public UpgradeAccountResponseDTO()
	{
		super(true);
	}

	public UpgradeAccountResponseDTO(String fullName, String phoneNumber)
	{
		super(true);
		this.fullName = fullName;
		this.phoneNumber = phoneNumber;
	}
	
}
