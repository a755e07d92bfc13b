/*
 * Deletes one game on the server by its id; perform is the only step this subclass adds to its
 * delete-request base.
 */
package com.fenlevex.android.server.request;

import com.fenlevex.android.server.FenlevexClient;

public class RemoveGameRequest extends AbstractDeleteRequest {
    private final long gameId;

    public RemoveGameRequest(long gameId) {
        super(true);
        this.gameId = gameId;
    }

    @Override
    protected void perform(FenlevexClient client) {
        client.deleteById(gameId);
    }
}
