/*
 * Empty base type for request payloads; it carries no fields at all.
 */
package com.evdevio.fenlevex.protocol.shared;

public class RequestDTO {

	public RequestDTO() {
	}
}
