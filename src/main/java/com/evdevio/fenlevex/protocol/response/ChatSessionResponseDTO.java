/*
 * Response bundling the users and the messages of a chat session in two separate lists. The full
 * constructor passes true to ResponseDTO and keeps both list references, while the empty one sets
 * nothing.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.ChatMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.UserDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class ChatSessionResponseDTO extends ResponseDTO
{
    public List<UserDTO> users;

	public List<ChatMessageDTO> msgs;
	
	public ChatSessionResponseDTO() {}
	
	public ChatSessionResponseDTO(List<UserDTO> users, List<ChatMessageDTO> msgs)
	{
		super(true);
		this.users = users;
		this.msgs = msgs;
	}

}
