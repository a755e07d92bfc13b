/*
 * Response wrapping a list of GameOverviewDTO entries; the full constructor keeps the given list
 * and passes true to ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.GameOverviewDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class MultiInviteResponseDTO extends ResponseDTO
{
	public List<GameOverviewDTO> games;
	
	public MultiInviteResponseDTO() {}
	
	public MultiInviteResponseDTO(List<GameOverviewDTO> games)
	{
		super(true);
		
		this.games = games;
	}
}
