/*
 * Loads a list of server environments with a plain GET through the client's rest helper, without
 * needing login. The app name string is used as the URL given to getForEntity, the reply is parsed
 * as a ServerURLsResponseDTO, and each entry is mapped into a ServerURLsResponse.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.domain.model.billing.admin.Environment;
import com.fenlevex.android.domain.model.billing.admin.ServerURLsResponse;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.response.EnvironmentDTO;
import com.fenlevex.android.server.response.ServerURLsResponseDTO;

import org.springframework.http.ResponseEntity;

public class FetchServerUrlsRequest extends AbstractRequest<ServerURLsResponseDTO, ServerURLsResponse> {

	private final String appName;
	
	public FetchServerUrlsRequest(String appName) {
		super(false);
		this.appName = appName;
	}
	
	@Override
	protected ResponseEntity<ServerURLsResponseDTO> send(FenlevexClient client) {
		return client.getRestClientHelper().getForEntity(appName, ServerURLsResponseDTO.class);
	}

	@Override
	protected ServerURLsResponse toDomain(ServerURLsResponseDTO responseDto) {
		return toServerUrlsResponse(responseDto);
	}

	/**
	 * A null envs list adds no environments. Otherwise entries are added in reply order, each
	 * copying app, env, version and url, so two entries yield two Environment objects.
	 */
	protected ServerURLsResponse toServerUrlsResponse(ServerURLsResponseDTO responseDto) {
		final ServerURLsResponse response = new ServerURLsResponse();
		if (responseDto.envs != null) {
			for (EnvironmentDTO environmentDto : responseDto.envs) {
				response.environments.add(new Environment(environmentDto.getApp(), environmentDto.getEnv(), environmentDto.getVersion(), environmentDto.getUrl()));
			}
		}
		return response;
	}

}
