/*
 * Keeps per-user client state (tutorial completion) in memory, keyed by user id as text, loaded
 * from a JSON string in preferences after injection and written back by the store methods. Lookups
 * for an unknown non-empty id create and register an empty state, so a later store persists it.
 * Tutorial completion is pushed to the server when set directly, or during a store when the saved
 * copy lacked it, and pulled from the server by refreshFromServer.
 */
package com.fenlevex.android.activity.game;

import android.text.TextUtils;

import com.google.analytics.tracking.android.Log;
import com.google.gson.Gson;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.config.ClientState;
import com.fenlevex.android.domain.model.config.LocalClientState;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class ClientStateHandler {

    @Bean
    ServerConnection serverConnection;

    @Bean
    UserDatabase userDatabase;

    @Pref
    UserPref_ userPref;

    private final Gson gson = new Gson();
    private AllClientStates allClientStates = new AllClientStates();

    @AfterInject
    void loadClientStates() {
        // getOr("") yields "" when nothing is saved, which Gson parses to null, so the empty
        // default map is kept.
        AllClientStates clientStates = gson.fromJson(userPref.clientStates().getOr(""), AllClientStates.class);
        if (clientStates != null) {
            allClientStates = clientStates;
        }
    }

    public LocalClientState getStateForUser() {
        String userId = currentUserId();
        return getStateForUser(userId);
    }

    /**
     * The stored user id as text, or "" when none is stored.
     */
    private String currentUserId() {
        // The id is converted with String.valueOf, so map keys are the textual form of the stored
        // id.
        return userPref.userId().exists() ? String.valueOf(userPref.userId().get()) : "";
    }

    public LocalClientState getStateForUser(String userId) {
        return getStateForUser(userId, allClientStates);
    }

    private static LocalClientState getStateForUser(String userId, AllClientStates allClientStates) {
        LocalClientState state;
        // With no user stored, a fresh state is returned but never put in the map, so changes to
        // it are dropped on store.
        if (TextUtils.isEmpty(userId)) {
            state = new LocalClientState();
        } else {
            // An existing entry is returned as the same object, so callers mutate the stored state
            // directly.
            state = allClientStates.clientStates.get(userId);
            if (state == null) {
                state = new LocalClientState();
                allClientStates.clientStates.put(userId, state);
            }
        }
        return state;
    }

    public void refreshFromServer() {
        serverConnection.getClientState(new ResponseListener<ClientState>() {
            @Override
            public void onSuccess(ClientState response) {
                // The server can only mark the tutorial completed locally; a false value never
                // clears a local completion.
                if (response.isTutorialProgress()) {
                    getStateForUser().completeTutorial();
                }
            }

            @Override
            public void onFailed(ServerConnection.FenlevexErrorCode code, String errorCode, String msg, Map<String, Object> errorData) {
                Log.e("Failed To get client state");
            }
        });
    }

    public void setTutorialCompleted() {
        LocalClientState state = getStateForUser();
        state.completeTutorial();
        serverConnection.setTutorialProgress(true, null);
    }

    public void clearAllStates() {
        allClientStates.clientStates.clear();
        userPref.clientStates().remove();
    }

    public void storeClientState() {
        // The last persisted copy is loaded only to compare with memory; lookups on it may add
        // entries, but this copy is never saved.
        AllClientStates localStates = gson.fromJson(userPref.clientStates().getOr(""), AllClientStates.class);
        if (localStates == null) {
            localStates = new AllClientStates();
        }

        String userId = currentUserId();
        LocalClientState clientState = getStateForUser(userId, localStates);
        LocalClientState inMemoryClientState = getStateForUser(userId, allClientStates);

        // First check if we need to update the server
        boolean needToSyncServer = (!clientState.isTutorialCompleted() && inMemoryClientState.isTutorialCompleted());
        if (needToSyncServer) {
            serverConnection.setTutorialProgress(inMemoryClientState.isTutorialCompleted(), null);
        }

        // The whole in-memory map, for every user, replaces the saved JSON.
        String newState = gson.toJson(allClientStates);
        userPref.clientStates().put(newState);
    }

    public void storeOldClientStateForNewUser(String currentUserId, String newUserId) {
        AllClientStates localStates = gson.fromJson(userPref.clientStates().getOr(""), AllClientStates.class);
        if (localStates == null) {
            localStates = new AllClientStates();
        }

        // The state object is put under the new id as well, so both keys share one object in
        // memory until the JSON is reloaded, when they become separate copies.
        LocalClientState oldClientState = getStateForUser(currentUserId, allClientStates);
        allClientStates.clientStates.put(newUserId, oldClientState);

        String newState = gson.toJson(allClientStates);
        userPref.clientStates().put(newState);
    }

    /**
     * Gives Gson an object with a single clientStates map to serialize.
     */
    static class AllClientStates {
        Map<String, LocalClientState> clientStates = new HashMap<String, LocalClientState>();
    }
}
