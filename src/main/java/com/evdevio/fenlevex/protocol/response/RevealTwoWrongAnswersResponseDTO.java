package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class RevealTwoWrongAnswersResponseDTO extends ResponseDTO
{
	public int[] wrong;
	
	public RevealTwoWrongAnswersResponseDTO() { }
	
	/**
	 * The array is kept, not copied, and nothing checks that its length is two.
	 */
	public RevealTwoWrongAnswersResponseDTO(int[] wrong)
	{
		super(true);
		this.wrong = wrong;
	}
}
