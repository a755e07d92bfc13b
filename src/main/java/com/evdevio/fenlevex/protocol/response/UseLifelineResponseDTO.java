/*
 * Response whose constructor stores a PlayerDTO in me, a QuestionDTO in q and an int cost in c,
 * passing true to ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.PlayerDTO;
import com.evdevio.fenlevex.protocol.response.structs.QuestionDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class UseLifelineResponseDTO extends ResponseDTO
{
	public PlayerDTO me;
	public QuestionDTO q;
	public int c;
	
	public UseLifelineResponseDTO() { }
	
	public UseLifelineResponseDTO(PlayerDTO me, QuestionDTO question, int cost)
	{
		super(true);
		this.me = me;
		this.q = question;
		this.c = cost;
	}
}
