/*
 * Creates a guest account from a device id and a language code without login. The reply is turned
 * into a LoginUserResponse holding the id, the access token and the missing fields.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.CreateGuestRequestDTO;
import com.evdevio.fenlevex.protocol.response.LoginUserResponseDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.domain.model.user.LoginUserResponse;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class CreateGuestUserRequest extends AbstractRequest<LoginUserResponseDTO, LoginUserResponse> {

	private final CreateGuestRequestDTO requestDto;
	
	public CreateGuestUserRequest(String deviceId, String languageCode) {
		super(false);
		this.requestDto = new CreateGuestRequestDTO(deviceId, languageCode);
	}
	
	@Override
	protected ResponseEntity<LoginUserResponseDTO> send(FenlevexClient client) {
		return client.createGuest(requestDto);
	}

	@Override
	protected LoginUserResponse toDomain(LoginUserResponseDTO responseDTO) {
		return toLoginUserResponse(responseDTO);
	}

	/**
	 * Maps field by field with no checks, so the result reflects whatever the reply's id,
	 * accessToken and missingFields hold.
	 */
	protected LoginUserResponse toLoginUserResponse(LoginUserResponseDTO responseDTO) {
		return new LoginUserResponse(responseDTO.id, responseDTO.accessToken, responseDTO.missingFields);
	}

}
