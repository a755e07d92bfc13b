/*
 * Response carrying one PlayerDTO in the field me; the full constructor passes true to
 * ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.PlayerDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class CombineTilesResponseDTO extends ResponseDTO
{
	public PlayerDTO me;

	public CombineTilesResponseDTO() {
	}
	
	public CombineTilesResponseDTO(PlayerDTO me)
	{
		super(true);
		this.me = me;
	}
	
}
