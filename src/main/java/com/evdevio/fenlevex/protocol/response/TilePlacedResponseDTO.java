/*
 * Response carrying one QuestionDTO in q and a collection of tile ids, with a vendor media type
 * exposed as MEDIA; the constructor keeps the collection reference.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.QuestionDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.Collection;

public class TilePlacedResponseDTO extends ResponseDTO
{
	public static final String MEDIA = "application/vnd.quizworm.game.move.tile.response+json";
	
	public QuestionDTO q;
	public Collection<Long> tileIds;
	
	public TilePlacedResponseDTO() {}

	public TilePlacedResponseDTO(QuestionDTO q, Collection<Long> tileIds)
	{
		super(true);
		this.tileIds = tileIds;
		this.q = q;
	}
}
