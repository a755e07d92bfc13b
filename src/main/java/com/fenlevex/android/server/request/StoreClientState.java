/*
 * Uploads a key-value map of client state through the put-request base class.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.StoreClientStateRequestDTO;
import com.fenlevex.android.server.FenlevexClient;

import java.util.Map;

public class StoreClientState extends AbstractPutRequest {
    private final StoreClientStateRequestDTO stateRequest;

    public StoreClientState(Map<String, Object> state) {
        super(true);
        this.stateRequest = new StoreClientStateRequestDTO();
        // The caller's map is stored by reference in the DTO's s field, so any change to the map
        // before perform runs changes what is sent.
        this.stateRequest.s = state;
    }

    @Override
    protected void perform(FenlevexClient client) {
        client.storeClientState(stateRequest);
    }
}
