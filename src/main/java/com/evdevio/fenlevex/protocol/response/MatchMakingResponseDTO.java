/*
 * Response whose constructor stores one GameOverviewDTO in the field g and passes true to
 * ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.GameOverviewDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class MatchMakingResponseDTO extends ResponseDTO
{
	public GameOverviewDTO g;
	
	public MatchMakingResponseDTO() {}
	
	public MatchMakingResponseDTO(GameOverviewDTO game)
	{
		super(true);
		
		this.g = game;
	}
}
