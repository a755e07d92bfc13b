/*
 * Response wrapping a list of favorite opponent entries, with its vendor media type exposed as
 * MEDIA; the full constructor passes true to ResponseDTO and keeps the given list itself.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.FavoriteOpponentDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class FavoriteOpponentsResponseDTO extends ResponseDTO {
	
	public static final String MEDIA = "application/vnd.quizworm.user.favorite-opponents+json";
	
	public List<FavoriteOpponentDTO> opponents;
	
	public FavoriteOpponentsResponseDTO() {}
	
	public FavoriteOpponentsResponseDTO(List<FavoriteOpponentDTO> opponents) {
		super(true);
		this.opponents = opponents;
	}

}
