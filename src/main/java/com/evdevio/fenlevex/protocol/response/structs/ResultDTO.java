/*
 * Carries the outcome of one answer: a verdict code from the four one-letter constants, the index
 * of the correct choice, and an integer s.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class ResultDTO {
	
	public static final String CORRECT = "C";
	public static final String INCORRECT = "I";
	public static final String TOO_LATE = "O";
	public static final String INVALID = "X";
	
	public String verdict;
	public int correctIndex;
	public int s;
	
	public ResultDTO() {}
	
	public ResultDTO(String verdict, int correctIndex, int s) {
		this.verdict = verdict;
		this.correctIndex = correctIndex;
		this.s = s;
	}
	
}
