/*
 * Base for response payloads; success stays false unless a constructor sets it.
 */
package com.evdevio.fenlevex.protocol.shared;

public class ResponseDTO {
	
	public boolean success;

	public ResponseDTO() {
	}
	
	public ResponseDTO(boolean success) {
		this.success = success;
	}
}
