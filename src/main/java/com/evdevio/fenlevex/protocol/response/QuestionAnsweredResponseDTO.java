/*
 * Response after an answer, carrying the verdict, the correct answer index, the score and total
 * score, the turn state, moves left, a status string and the board.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.BoardDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class QuestionAnsweredResponseDTO extends ResponseDTO
{
	/**
	 * Single-letter verdict codes; verdict is a plain String, so the constructor accepts any
	 * value, not only these four.
	 */
	public static final String INVALID = "X";
	public static final String CORRECT = "C";
	public static final String INCORRECT = "I";
	public static final String TOO_LATE = "O";
	
	public String verdict;
	public int correctIndex;
	/**
	 * Filled from the constructor's score argument, separate from totalS.
	 */
	public int s;
	public boolean myTurn;
	public int movesLeft;
	public String status;
	public boolean amICreator;
	public BoardDTO board;
	public int totalS;

	public QuestionAnsweredResponseDTO() { }

	/**
	 * All references, including board, are stored as given; the constructor passes true to
	 * ResponseDTO.
	 */
	public QuestionAnsweredResponseDTO(String verdict, int correctIndex, int score, boolean myTurn, int movesLeft, BoardDTO board, String status,
			boolean amICreator, int totalS)
	{
		super(true);
		this.board = board;
		this.verdict = verdict;
		this.correctIndex = correctIndex;
		this.s = score;
		this.myTurn = myTurn;
		this.movesLeft = movesLeft;
		this.status = status;
		this.amICreator = amICreator;
		this.totalS = totalS;
	}

}
