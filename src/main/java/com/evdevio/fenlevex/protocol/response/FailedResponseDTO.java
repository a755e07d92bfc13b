/*
 * Failure response: each filling constructor passes false to ResponseDTO and sets an error code
 * plus a message, given either directly or taken from a Throwable.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.Map;

public class FailedResponseDTO extends ResponseDTO
{
	public int errorCode;
	public String errorMessage;
	/**
	 * No constructor here sets this; it stays null unless assigned afterwards.
	 */
	public String userMessage;
	public Map<String,Object> params;
	
	public FailedResponseDTO() { }

	public FailedResponseDTO(int errorCode, String errorMessage)
	{
		super(false);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
	
	public FailedResponseDTO(int errorCode, Throwable t)
	{
		this(errorCode,t,null);
	}

	/**
	 * t must not be null, and errorMessage becomes null when the Throwable carries no message.
	 */
	public FailedResponseDTO(int errorCode, Throwable t, Map<String, Object> params)
	{
		super(false);
		this.errorCode = errorCode;
		this.errorMessage = t.getMessage();
		this.params = params;
	}
}
