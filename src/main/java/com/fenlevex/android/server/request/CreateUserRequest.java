/*
 * Registers a new user by overriding send to call createUser with a DTO built by the caller.
 * Checking and conversion of the LoginUserResponseDTO come from LoginUserRequest, to whose
 * constructor it passes three nulls.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.CreateUserRequestDTO;
import com.evdevio.fenlevex.protocol.response.LoginUserResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class CreateUserRequest extends LoginUserRequest {

	private CreateUserRequestDTO requestDto;
	
	@Override
	protected ResponseEntity<LoginUserResponseDTO> send(FenlevexClient client) {
		return client.createUser(requestDto);
	}
	
	protected CreateUserRequest(CreateUserRequestDTO requestDto) {
		super(null, null, null);
		this.requestDto = requestDto;
	}

}
