package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.InviteParamsDTO;
import com.evdevio.fenlevex.protocol.request.MultiInviteRequestDTO;
import com.evdevio.fenlevex.protocol.response.MultiInviteResponseDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.domain.model.invitation.InviteParams;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ResponseFactory;

import java.util.List;

import org.springframework.http.ResponseEntity;

public class CreateInvitesRequest extends AbstractRequest<MultiInviteResponseDTO, List<GameOverview>> {

	private final MultiInviteRequestDTO requestDto;
	
	public CreateInvitesRequest(List<String> fbFriendIds, List<Long> userFriendIds, List<String> tangoFriendIds, PendingInvitation.Origin origin, boolean sendChatInvitations, InviteParams params) {
		super(true);
		// origin must not be null, since its code is read here; the second DTO argument is passed
		// as null.
		this.requestDto = new MultiInviteRequestDTO(origin.code, null, sendChatInvitations);
		this.requestDto.facebookIds = fbFriendIds;
		this.requestDto.tangoIds = tangoFriendIds;
		this.requestDto.userIds = userFriendIds;
		// With null params, the DTO's params field keeps whatever value the DTO constructor set.
		if (params != null) {
			this.requestDto.params = new InviteParamsDTO(params.gameMapId, params.selectionMode, params.questionPackId, params.lifelinesAllowed);
		}
	}
	
	@Override
	protected ResponseEntity<MultiInviteResponseDTO> send(FenlevexClient client) {
		return client.multiInvite(requestDto);
	}

	@Override
	protected List<GameOverview> toDomain(MultiInviteResponseDTO os) {
		return toGameOverviews(os);
	}

	protected List<GameOverview> toGameOverviews(MultiInviteResponseDTO os) {
		return ResponseFactory.toGameOverviews(os.games);
	}

}
