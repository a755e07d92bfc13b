/*
 * Response wrapping one GameDTO by reference; the full constructor passes true to ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.GameDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class GameResponseDTO extends ResponseDTO
{
	public GameDTO game;
	
	public GameResponseDTO() { }
	
	public GameResponseDTO(GameDTO game)
	{
		super(true);
		
		this.game = game;
	}
}
