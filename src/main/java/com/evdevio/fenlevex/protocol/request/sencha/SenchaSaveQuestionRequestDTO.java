/*
 * Payload for saving one question: its text, one correct and three wrong answers, and pack,
 * category and origin references as plain fields.
 */
package com.evdevio.fenlevex.protocol.request.sencha;

public class SenchaSaveQuestionRequestDTO
{
	public Long id;
	public String topic;
	public int difficulty;
	public String text;
	public String correct;
	public String wrong1;
	public String wrong2;
	public String wrong3;
	public long question_pack_id;
	public int origin;
	public String originText;
	public int category_id;
	public String language;
}
