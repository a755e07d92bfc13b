/*
 * Sends an acknowledgement for a chat id and a last message id, and requires login. The reply must
 * pass the inherited status and body check, and its content is then dropped.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.AcknowledgeChatMessagesRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class AcknowledgeChatMessagesRequest extends AbstractRequest<ResponseDTO, Void> {

	private final AcknowledgeChatMessagesRequestDTO requestDto;
	/**
	 * Passed to acknowledgeChatMessages as a separate argument rather than inside the DTO.
	 */
	private final long lastMessageId;

	public AcknowledgeChatMessagesRequest(int chatId, long lastMessageId) {
		super(true);
		this.requestDto = new AcknowledgeChatMessagesRequestDTO(chatId);
		this.lastMessageId = lastMessageId;
	}

	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		return client.acknowledgeChatMessages(requestDto, lastMessageId);
	}

	@Override
	protected Void toDomain(ResponseDTO os) {
		return discardResponse(os);
	}

	protected Void discardResponse(ResponseDTO os) {
		return null;
	}
	
}
