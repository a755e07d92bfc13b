/*
 * Forwards user identity, user attributes, purchases and some game events to Appboy through an a_2
 * instance that is looked up again on every call. Custom events go through trackCustomEvent, with
 * names taken from string resources. The constructor writes "disabledAnalytics" as 0 and disable
 * writes it as 1. Methods that first check the result of f() skip their work when it is null.
 */
package com.fenlevex.android.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.appboy.a_2;
import com.appboy.b.d;
import com.appboy.b.g;
import com.appboy.d.b.b_2;
import com.appboy.e_2;
import com.facebook.model.GraphUser;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.domain.model.game.Lifeline;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.question.QuestionTile;
import com.fenlevex.android.domain.model.questionpack.QuestionPack;
import com.fenlevex.android.domain.model.store.Product;
import com.fenlevex.android.domain.model.user.User;

import java.util.Collections;
import java.util.List;

public class AppboyAnalytics extends AnalyticsAdapter {

    public AppboyAnalytics(Fenlevex fenlevex, boolean debug) {
        super(fenlevex, debug);

        appboyInstance().f().a("disabledAnalytics", 0);
    }

    /**
     * Passes the application context, not an activity.
     */
    private a_2 appboyInstance() {
        return a_2.a(fenlevex.getApplicationContext());
    }

    /**
     * When f() returns null the event is dropped without any error.
     */
    private final void trackCustomEvent(String event) {
        e_2 e2 = appboyInstance().f();
        if (e2 != null) e2.c(event);
    }

    @Override
    public void identifyUser(User retrievedUser, String userId, String propertyValue) {
        a_2 appboy = appboyInstance();

        // Only switch the tracked user for non-guest accounts that differ from the current one
        if (!retrievedUser.name.contains("_guest") &&
                (appboy.f() == null || !userId.equals(appboy.f().a()))) {
            // Example: a name containing "_guest" changes nothing, and so does a userId equal to
            // f().a(). After switching, setStringProperty gets qLang as its name, which it does
            // not read.
            appboy.c(userId);
            setStringProperty(retrievedUser.qLang, propertyValue);
            if (retrievedUser.email != null) setEmail(retrievedUser.email);
        }
    }

    @Override
    public void setEmail(String email) {
        e_2 user = appboyInstance().f();
        if (user != null)
            user.a(email);
    }

    @Override
    public void setStringProperty(String name, String value) {
        // The name argument is not used; only the value reaches b.
        e_2 user = appboyInstance().f();
        if (user != null)
            user.b(value);
    }

    @Override
    public void trackQuestionPackPurchased(QuestionPack questionPack, String questionPackTag, String questionPackProperty) {
        // The tag and the property go through the same a(String) call, one after the other.
        a_2 appboy = appboyInstance();
        appboy.a(questionPackTag);
        appboy.a(questionPackProperty);
    }

    @Override
    public void trackMapPurchased(BasicGameMap map, String boardTag, String boardProperty) {
        a_2 appboy = appboyInstance();
        appboy.a(boardTag);
        appboy.a(boardProperty);
    }

    @Override
    public void trackProductPurchase(Product product, boolean subscription, long revenue) {
        String id = product.getSku();
        // Two calls: first the sku with currency and price, then an event named by the resource
        // prefix followed by the sku. With prefix "p_" and sku "x1" that name is "p_x1". revenue
        // and subscription are not read.
        appboyInstance().a(id, product.getCurrency(), product.getPrice());
        appboyInstance().a(fenlevex.getString(R.string.appboy_purchase_event) + id);
    }

    @Override
    public void onStart(Activity activity) {
        appboyInstance().a(activity);
    }

    @Override
    public void onStop(Activity activity) {
        appboyInstance().b(activity);
    }

    @Override
    public void trackLifelineUsed(Lifeline lifeline) {
        trackCustomEvent(fenlevex.getString(R.string.appboy_event_lifeline));
    }

    @Override
    public void trackTilesSwapped(List<QuestionTile> questionTiles) {
        trackCustomEvent(fenlevex.getString(R.string.appboy_event_question));
    }

    @Override
    public void trackInvitation(PendingInvitation invitation) {
        trackCustomEvent(fenlevex.getString(R.string.appboy_event_invite));
    }

    @Override
    public void trackQuestionAnswered(QuestionTile questionTile, QuestionTile selectedAnswer) {
        trackCustomEvent(fenlevex.getString(R.string.appboy_event_question_answered));
    }

    @Override
    public void identifyFacebookUser(GraphUser graphUser, String language){
        // Nothing is sent when debug is set. Otherwise the Facebook id, first and last name, email
        // property and language are packed into one b_2 object.
        if (!debug) {
            String email = (String) graphUser.getProperty("email");
            appboyInstance().f().a(new b_2(
                    graphUser.getId(),
                    graphUser.getFirstName(),
                    graphUser.getLastName(),
                    email, "Bar", language, d.FEMALE, 0, Collections.EMPTY_LIST,""));
        }
    }

    @Override
    public void trackFacebookPostShared(){
        appboyInstance().a(g.FACEBOOK);
    }


    @Override
    public void disable() {
        // Writes 1 to the same key the constructor set to 0, then calls e().
        appboyInstance().f().a("disabledAnalytics", 1);
        appboyInstance().e();
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        // The flag goes in under the key "notificationsOn"; it is skipped when f() returns null.
        e_2 user = appboyInstance().f();
        if (user != null)
            user.a("notificationsOn", enabled);
    }

    @Override
    public void trackRegistration(String event) {
        // The event string is passed as it comes, not looked up in resources.
        appboyInstance().b(event);
    }

    @Override
    public void setHasPassword(boolean hasPassword) {
        e_2 user = appboyInstance().f();
        if (user != null)
            user.a("hasPassword", hasPassword);
    }

    @Override
    public void trackRewardCompleted(String adUnitId, String net, Bundle resultBundle) {
        // Uses a fixed event name, so the ad unit, network and reward bundle are not sent.
        trackCustomEvent("rewardCompleted");
    }
}
