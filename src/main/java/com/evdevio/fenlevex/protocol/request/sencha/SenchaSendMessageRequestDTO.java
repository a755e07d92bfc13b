/*
 * Payload carrying a message text together with a language string.
 */
package com.evdevio.fenlevex.protocol.request.sencha;

public class SenchaSendMessageRequestDTO
{
	public String language;
	public String message;
}
