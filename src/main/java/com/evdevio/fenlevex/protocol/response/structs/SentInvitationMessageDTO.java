/*
 * Message variant for an invitation the user sent; it sets the inherited type field t to "S" and
 * holds the receiving user and an elapsed time.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class SentInvitationMessageDTO extends MessageDTO {
	
	public UserDTO receiver;
	public int elapsedTime;
	
	public SentInvitationMessageDTO() {}
	
	public SentInvitationMessageDTO(long id, UserDTO receiver, int elapsedTime) {
		this.id = id;
		this.t = "S";
		this.receiver = receiver;
		this.elapsedTime = elapsedTime;
	}
}
