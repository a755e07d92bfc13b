/*
 * Returns a log level as a plain string; only the one-argument constructor passes true to
 * ResponseDTO, the empty one leaves level null.
 */
package com.evdevio.fenlevex.protocol.response.admin;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class LogLevelResponseDTO extends ResponseDTO {
	
	public String level;
	
	public LogLevelResponseDTO () {
		
	}
	
	public LogLevelResponseDTO (String level) {
		super(true);
		
		this.level = level;
	}

}
