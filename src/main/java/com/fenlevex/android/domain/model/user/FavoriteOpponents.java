/*
 * Keeps the favorite opponents as an observable model. loadFavoriteOpponents asks the server
 * connection for the list, and on success replaceOpponents swaps the whole contents and notifies
 * model listeners through notifyModelRefresh. getFavoriteOpponents hands out the live internal
 * list, so its contents change under readers on every successful load.
 */
package com.fenlevex.android.domain.model.user;

import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoriteOpponents extends AbstractModel<ModelListener> {

    /**
     * Final, so the list handed out by the getter stays the same object across reloads; only its
     * contents are replaced.
     */
    private final List<FavoriteOpponent> favoriteOpponents = new ArrayList<FavoriteOpponent>();
    private final ServerConnection serverConnection;

    public FavoriteOpponents(ServerConnection serverConnection) {
        this.serverConnection = serverConnection;
    }


    /**
     * Clearing before adding keeps earlier results from piling up, and listeners are notified only
     * once the list is complete.
     */
    protected void replaceOpponents(List<FavoriteOpponent> opponents) {
        favoriteOpponents.clear();
        favoriteOpponents.addAll(opponents);
        notifyModelRefresh();
    }

    public List<FavoriteOpponent> getFavoriteOpponents() {
        return favoriteOpponents;
    }

    public void loadFavoriteOpponents() {
        serverConnection.getFavoriteOpponents(new ResponseListener<List<FavoriteOpponent>>() {
            @Override
            public void onSuccess(List<FavoriteOpponent> favoriteOpponents) {
                replaceOpponents(favoriteOpponents);
            }

            // A failed request leaves the previous list in place and sends no refresh.
            @Override
            public void onFailed(ServerConnection.FenlevexErrorCode error, String message, String data, Map additional) {
            }
        });
    }
}
