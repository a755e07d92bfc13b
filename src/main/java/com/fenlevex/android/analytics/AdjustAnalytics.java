/*
 * Sends purchase, invitation and Facebook-invite events to Adjust, and passes resume, pause and
 * disable on to the Adjust SDK; every other Analytics call stays a no-op from AnalyticsAdapter.
 * Event tokens come from string resources. Invitation events carry the current user's id from
 * UserDatabase together with the receiving ids, and Facebook and Tango invitations send one event
 * for each friend id.
 */
package com.fenlevex.android.analytics;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.Logger;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.store.Product;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdjustAnalytics extends AnalyticsAdapter {

    private UserDatabase userDatabase;

    public AdjustAnalytics(Fenlevex fenlevex, boolean debug) {
        super(fenlevex, debug);

        userDatabase = UserDatabase_.getInstance(fenlevex);

        // The log level depends on fenlevex.isDebuggable(), not on the debug constructor argument.
        if (fenlevex.isDebuggable())
            AdjustFactory.getLogger().setLogLevel(Logger.LogLevel.DEBUG);
        else
            AdjustFactory.getLogger().setLogLevel(Logger.LogLevel.ERROR);
    }

    @Override
    public void trackProductPurchase(Product product, boolean subscription, long revenue) {
        // The subscription argument is not read.
        String productId = product.getSku();

        Map<String, String> dataMap = Collections.singletonMap("productName", productId);
        String eventToken = fenlevex.getString(R.string.adjust_event_purchase);
        // A revenue of zero sends a plain event. Any other value is divided by 10000 with long
        // integer division, so 25000 becomes 2, and 9999 becomes 0 but is still sent through
        // trackRevenue.
        if (revenue!=0) {
            Adjust.trackRevenue(revenue/10000, eventToken, dataMap);
        } else {
            Adjust.trackEvent(eventToken, dataMap);
        }
    }

    @Override
    public void trackInvitation(PendingInvitation invitation) {
        // For Facebook and Tango, the invitation message goes in as the sender id and one event is
        // sent for each friend id, so an empty friend list sends nothing. Any other origin sends
        // exactly one event carrying only the common keys.
        switch(invitation.getOrigin()) {
            case FACEBOOK:
                for(String rx:invitation.getOpponent().getFriendIds()){
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("FacebookSenderID",invitation.getMessage());
                    dataMap.put("FacebookReceiverID",rx);
                    trackInvitationEvent(dataMap, invitation);
                }
                break;
            case TANGO:
                for(String rx:invitation.getOpponent().getFriendIds()){
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("TangoSenderID",invitation.getMessage());
                    dataMap.put("TangoReceiverID",rx);
                    trackInvitationEvent(dataMap, invitation);
                }
                break;
            default:
                trackInvitationEvent(new HashMap<String, String>(), invitation);
        }
    }

    /**
     * Adds the shared keys to the caller's map, after any network-specific keys, and then sends
     * it.
     */
    private void trackInvitationEvent(Map<String, String> dataMap, PendingInvitation invitation) {
        dataMap.put("InvitationType", invitation.getOrigin().code);
        // A user must be stored in UserDatabase, since .id is read without a null check.
        dataMap.put("QuizBattleSenderID", String.valueOf(UserDatabase_.getInstance(fenlevex).getUser().id));
        dataMap.put("QuizBattleReceiverID", String.valueOf(invitation.getOpponent().getId()));
        Adjust.trackEvent(fenlevex.getString(R.string.adjust_event_invite), dataMap);
    }

    @Override
    public void trackRandomInvitation(String invitationId) {
        Map<String, String> dataMap = new HashMap<>();
        // Only the type and the sender id are sent; the invitationId argument is not included in
        // the event.
        dataMap.put("InvitationType","RAND");
        dataMap.put("QuizBattleSenderID",String.valueOf(UserDatabase_.getInstance(fenlevex).getUser().id));
        Adjust.trackEvent(fenlevex.getString(R.string.adjust_event_invite), dataMap);
    }

    @Override
    public void onResume(Activity activity) {
        Adjust.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void disable() {
        Adjust.setEnabled(false);
    }

    @Override
    public void trackFacebookInvitations(String invitationId, String facebookSenderId, FacebookResult result, List<String> rxIds){

        // Sends one event for each receiver, so an empty list sends nothing. invitationId and
        // result are not read.
        for(String rx:rxIds) {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("QuizBattleSenderID",String.valueOf(userDatabase.getUser().id));
            dataMap.put("FacebookSenderID",facebookSenderId);
            dataMap.put("FacebookReceiverID",rx);
            Adjust.trackEvent(fenlevex.getString(R.string.adjust_event_facebook), dataMap);
        }
    }
}
