/*
 * Response wrapping a list of basic map entries, with a vendor media type string exposed as MEDIA.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.BasicGameMapDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class BasicGameMapsResponseDTO extends ResponseDTO
{
	public static final String MEDIA = "application/vnd.quizworm.maps.response+json";
	
	public List<BasicGameMapDTO> maps;

	public BasicGameMapsResponseDTO() {}
	
	/**
	 * Keeps the caller's list itself, not a copy, and passes true to ResponseDTO.
	 */
	public BasicGameMapsResponseDTO(List<BasicGameMapDTO> maps)
	{
		super(true);
		this.maps = maps;
	}
}
