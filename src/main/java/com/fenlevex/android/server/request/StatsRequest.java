/*
 * Fetches statistics for one user by id and converts the protocol DTO into the app's StatsData
 * model through ResponseFactory.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.stats.UserStatsResponseDTO;
import com.fenlevex.android.domain.model.stats.StatsData;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ResponseFactory;

import org.springframework.http.ResponseEntity;

public class StatsRequest extends AbstractRequest<UserStatsResponseDTO, StatsData> {
    private final long userId;

    public StatsRequest(long userId) {
        super(true);
        this.userId = userId;
    }

    @Override
    protected ResponseEntity<UserStatsResponseDTO> send(final FenlevexClient client) {
        return client.getUserStats(userId);
    }

    @Override
    protected StatsData toDomain(UserStatsResponseDTO response) {
        // Unlike the Void requests beside it, this one yields a real domain value, built entirely
        // by ResponseFactory.
        return ResponseFactory.toStatsData(response);
    }
}
