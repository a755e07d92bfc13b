/*
 * Asks the server to make a bot move for the given user id, posting a MoveBotRequestDTO built at
 * construction, and discards the response.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.MoveBotRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class MoveBotRequest extends AbstractRequest<ResponseDTO, Void> {
    private final MoveBotRequestDTO request;

    public MoveBotRequest(long userId) {
        super(true);
        // The DTO is built once, so resending this instance repeats the same request.
        request = new MoveBotRequestDTO(userId);
    }

    @Override
    protected ResponseEntity<ResponseDTO> send(FenlevexClient api) {
        return api.moveBot(request);
    }

    @Override
    protected Void toDomain(ResponseDTO response) {
        return null;
    }
}
