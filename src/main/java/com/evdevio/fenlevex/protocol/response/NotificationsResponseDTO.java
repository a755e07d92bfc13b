/*
 * Response whose constructor stores a timestamp as a long in the field ts and passes true to
 * ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class NotificationsResponseDTO extends ResponseDTO
{
	public long ts;
	
	public NotificationsResponseDTO() { }
	
	public NotificationsResponseDTO(long timestamp)
	{
		super(true);
		
		this.ts = timestamp;
	}
}
