/*
 * Response carrying the id of a created test user; the full constructor passes true to
 * ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.request.test;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class CreateTestUserResponseDTO extends ResponseDTO
{
	public long userId;
	
	public CreateTestUserResponseDTO() {}
	
	public CreateTestUserResponseDTO(long userId) {
		super(true);
		this.userId = userId;
	}
}
