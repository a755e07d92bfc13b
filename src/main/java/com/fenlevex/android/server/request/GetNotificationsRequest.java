/*
 * Polls the notifications endpoint and returns only the response's ts field as a Long, discarding
 * the rest of the body.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.NotificationsResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class GetNotificationsRequest extends AbstractRequest<NotificationsResponseDTO, Long> {

    public GetNotificationsRequest() {
        super(true);
    }

    @Override
    protected ResponseEntity<NotificationsResponseDTO> send(FenlevexClient api) {
        return api.getNotifications();
    }

    @Override
    protected Long toDomain(NotificationsResponseDTO response) {
        // There is no ResponseFactory step; the value is handed back unchanged.
        return response.ts;
    }
}
