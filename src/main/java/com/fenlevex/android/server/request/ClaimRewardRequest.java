/*
 * Claims a reward by id and passes the claim timestamp to claimReward as a separate argument. It
 * does not require login, and a reply that is OK with a body yields null.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.ClaimRewardRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class ClaimRewardRequest extends AbstractRequest<ResponseDTO, Void> {

	private final String rewardId;
	/**
	 * Set from the constructor's second argument and sent unchanged.
	 */
	private final long claimTimestamp;

	public ClaimRewardRequest(String  rewardId, long claimTimestam) {
		super(false);
		this.rewardId = rewardId;
		this.claimTimestamp = claimTimestam;
	}

	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		return client.claimReward(new ClaimRewardRequestDTO(rewardId), claimTimestamp);
	}

	@Override
	protected Void toDomain(ResponseDTO os) {
		return discardResponse(os);
	}

	protected Void discardResponse(ResponseDTO os) {
		return null;
	}

}
