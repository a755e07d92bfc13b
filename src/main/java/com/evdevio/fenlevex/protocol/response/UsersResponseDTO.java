/*
 * Wraps a collection of UserDTO entries as one response; the value-taking constructor passes true
 * to ResponseDTO and keeps the given collection reference, while the empty one leaves users null.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.UserDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.Collection;

public class UsersResponseDTO extends ResponseDTO {

	public static final String MEDIA = "application/vnd.quizworm.users.response+json";

	public Collection<UserDTO> users;

	public UsersResponseDTO() {
	}

	public UsersResponseDTO(Collection<UserDTO> users) {
		super(true);
		this.users = users;
	}

}
