/*
 * Sends game invitations to the server and turns each reply into exactly one callback on the
 * listener the caller passes in. The random flow asks the server for a random opponent. The user
 * flow builds id lists from a PendingInvitation and its opponent, then calls createInvites.
 * Failures map by error code to dedicated callbacks or fall back to the server's message, and
 * successes also record an analytics event.
 */
package com.fenlevex.android.domain.model.invitation;

import com.fenlevex.android.analytics.FenlevexAnalytics;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.fb.FacebookOpponent;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.tango.TangoOpponent;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class InvitationHelper {

    @Bean
    ServerConnection serverConnection;

    @Bean
    FenlevexAnalytics analytics;

    public void sendRandomInvitation(final String username, final PendingInvitation.RandomPendingInvitationModelListener listener) {
        serverConnection.getRandomOpponent(new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // The raw listener delivers an Object, so it is cast here; a payload that is not a
                // GameOverview throws ClassCastException.
                handleSent((GameOverview) data);
            }

            private void handleSent(GameOverview game) {
                // Analytics is recorded before the listener learns of success.
                analytics.trackRandomInvitation(username);
                listener.onInvitationSent(game);

            }

            @Override
            public void onFailed(ServerConnection.FenlevexErrorCode errorCode, String error, String reason, Map customError) {
                // Two codes get dedicated callbacks; any other code goes to onInvitationError with
                // the server's message text.
                switch (errorCode) {
                    case MAX_GAMES_REACHED:
                        listener.onMaxGamesReached();
                        break;
                    case ALREADY_QUEUED_FOR_MATCHMAKING:
                        listener.onAlreadyQueuedForRandomError();
                        break;
                    default:
                        listener.onInvitationError(error);
                        break;
                }
            }
        }, username);
    }

    public void sendUserInvitation(final PendingInvitation invitation, final PendingInvitation.UserPendingInvitationModelListener listener) {
        // The server gets the mode's code, for example "RAND" for RANDOM, or null when no mode was
        // chosen.
        String questionSelectionModeCode = invitation.getSelectionMode() != null ? invitation.getSelectionMode().code : null;
        // The invitation must carry an opponent, since the next line calls it without a null
        // check.
        final InvitationOpponent opponent = invitation.getOpponent();
        // Each id list is null rather than empty when it does not apply. A server id is sent only
        // if the opponent has one. Friend ids go to the Tango or Facebook slot according to the
        // opponent's concrete type, so an opponent of any other type sends neither.
        List<Long> opponentIds = opponent.getId() != null ? Collections.singletonList(opponent.getId()) : null;
        List<String> tangoOpponentIds = (opponent instanceof TangoOpponent ? opponent.getFriendIds() : null);
        List<String> facebookIds = (opponent instanceof FacebookOpponent ? opponent.getFriendIds() : null);

        serverConnection.createInvites(facebookIds, opponentIds,
                tangoOpponentIds,
                invitation.getOrigin(), true, new InviteParams(invitation.getMapId(),
                        questionSelectionModeCode,
                        invitation.getQuestionPackId(),
                        invitation.isAccepted()),
                new ResponseListener<List<GameOverview>>() {
                    @Override
                    public void onSuccess(List<GameOverview> gameOverviews) {
                        handleResult(gameOverviews);
                    }

                    @Override
                    public void onFailed(ServerConnection.FenlevexErrorCode errorCode, String message, String reason, Map customError) {
                        // One code triggers exactly one callback here; any other code reports the
                        // server's error message, as in the random flow.
                        if (errorCode == ServerConnection.FenlevexErrorCode.MAX_GAMES_REACHED) {
                            listener.onMaxGamesReached();
                        } else if (errorCode == ServerConnection.FenlevexErrorCode.INVITATION_EXISTS) {
                            listener.onUserHasPendingInvite(opponent);
                        } else {
                            listener.onInvitationError(message);
                        }
                    }

                    private void handleResult(List<GameOverview> gameOverviews) {
                        // A null or empty reply still counts as sent, with a null game; otherwise
                        // only the first overview is passed on.
                        if (gameOverviews != null && !gameOverviews.isEmpty()) {
                            listener.onInvitationSent(gameOverviews.get(0));
                        } else {
                            listener.onInvitationSent(null);
                        }
                        // Unlike the random flow, analytics is recorded after the listener
                        // callback.
                        analytics.trackInvitation(invitation);
                    }

                });

    }
}
