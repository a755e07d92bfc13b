/*
 * Runs an opponent search against the server and exposes the results as an observable model.
 * Callers set the query with setSearchQuery and then call search. Every outcome, including an
 * empty query or a failed request, ends in replaceOpponents, which swaps the contents of one
 * shared list and fires notifyModelRefresh.
 */
package com.fenlevex.android.domain.model.user;

import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OpponentSearchResults extends AbstractModel<ModelListener> {

    private final List<Opponent> opponents = new ArrayList<Opponent>();
    private final ServerConnection serverConnection;
    /**
     * Starts empty, so a search before any setSearchQuery clears the results without a server
     * call. It must not be null, since isEmailQuery calls contains on it.
     */
    private String searchQuery = "";

    public OpponentSearchResults(ServerConnection serverConnection) {
        this.serverConnection = serverConnection;
    }

    public List<Opponent> getOpponents() {
        return opponents;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * True for any query holding an at sign anywhere, e.g. "a@b" or just "@"; the address format
     * is not checked.
     */
    public boolean isEmailQuery() {
        return searchQuery.contains("@");
    }

    protected void replaceOpponents(List<Opponent> opponents) {
        this.opponents.clear();
        this.opponents.addAll(opponents);
        notifyModelRefresh();
    }

    public void search() {
        // An empty query is answered locally and at once with no results.
        if ("".equals(searchQuery)) {
            replaceOpponents(Collections.<Opponent>emptyList());
        } else {
            serverConnection.searchUsers(searchQuery, new ResponseListener<List<Opponent>>() {
                @Override
                public void onSuccess(List<Opponent> opponents) {
                    replaceOpponents(opponents);
                }

                // A failed search also empties the list, so results from an earlier query are not
                // kept.
                @Override
                public void onFailed(FenlevexErrorCode error, String message, String data, Map additional) {
                    replaceOpponents(Collections.<Opponent>emptyList());
                }
            });
        }
    }
}
