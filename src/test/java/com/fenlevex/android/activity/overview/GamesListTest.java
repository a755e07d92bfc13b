/*
 * Logs ann in against a server whose state each test builds first (games in each state,
 * invitations, system messages, random matches, failures). It then checks the games list's three
 * lists, the dialogs shown on arrival and the requests the app sent, read back from the server's
 * request log. Messages and invitations come one at a time, and each acknowledged message is
 * deleted on the server. The helpers at the end read views by id from whatever screen is in front,
 * so they must be called while the games list is shown.
 */
package com.fenlevex.android.activity.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevio.fenlevex.protocol.response.structs.AdProfileDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseError;
import com.fenlevex.android.R;
import com.fenlevex.android.activity.dialog.ReceivedInvitationActivity_;
import com.fenlevex.android.activity.game.GameActivity_;
import com.fenlevex.android.activity.settings.SettingsActivity_;
import com.fenlevex.android.activity.start.SplashActivity_;
import com.fenlevex.android.activity.start.StarterActivity_;
import com.fenlevex.android.activity.stats.StatsActivity_;
import com.fenlevex.android.testing.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Account;

/**
 * The games list, the hub a logged-in user comes to: the games by turn, the messages it shows
 * one at a time (system messages, invitations, finished random match-making), opening and
 * removing games, its menu, the guest's tutorials and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesListTest {

    private Device device;
    private Account ann;
    private Account bob;

    @Before
    public void setUp() throws Exception {
        device = Device.start();
        // Ann and bob exist before each test, so server state can be built around them before
        // logIn is called.
        ann = device.server.addUser("ann", "ann@example.com", "secret");
        bob = device.server.addUser("bob", "bob@example.com", "secret");
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void theListShowsTheGamesByTurnOpensOneAndRefreshes() throws Exception {
        // Four games are set up before login: ann's game with Bot, bob's game with ann, a game
        // played to a finish and an invitation to cid. The assertions below show which list each
        // one lands in.
        device.server.startGame(ann, device.server.user("Bot"));
        long bobsTurn = device.server.startGame(bob, ann);
        device.server.play(device.server.startGame(ann, bob), 100);
        device.server.invite(ann, device.server.addUser("cid", "cid@example.com", "secret"));
        logIn();

        assertEquals("[Playing with Bot, Playing with cid]", titles("current_games_list"));
        assertTrue(text("current_games_list", 0, "time").matches("\\d+ seconds ago"));
        assertEquals("[Playing with bob, Waiting for cid]", titles("opponents_games_list"));
        assertTrue(text("finished_games_list", 0, "info").matches("You (won against|lost against) bob, \\d+ to \\d+"));

        // Bob's move makes it ann's turn, so after opening the game and coming back the refreshed
        // list moves "Playing with bob" from the opponents' list to the current one.
        device.server.play(bobsTurn, 1);
        device.click("opponents_games_list/title");
        assertEquals(GameActivity_.class, device.front().getClass());
        assertEquals("bob", device.text("opponent_name_text"));
        device.click("layout_back_button");
        assertEquals(GamesListActivity_.class, device.front().getClass());
        assertEquals("[Playing with Bot, Playing with bob, Playing with cid]", titles("current_games_list"));
        assertEquals("[Waiting for cid]", titles("opponents_games_list"));
    }

    @Test
    public void aSystemMessageIsShownOnceAndAcknowledged() throws Exception {
        device.server.systemMessage(ann, "News", "A new board is out.");
        logIn();
        assertEquals("News", device.text("dialog_title"));
        assertEquals("A new board is out.", device.text("dialog_message"));

        device.click("on_yes_button");
        assertFalse(shown(R.id.standard_dialog));
        // The acknowledgement sends a DELETE for the message, matched by a pattern because the
        // server chooses the id. The stats round trip then checks that the dialog does not come
        // back on returning to the list.
        assertTrue(device.server.requests.toString().matches(".*DELETE /qb/3/users/me/messages/\\d+.*"));
        device.click("statsIcon");
        device.back();
        assertFalse(shown(R.id.standard_dialog));
    }

    @Test
    public void aReceivedInvitationIsAcceptedAnotherDeclined() throws Exception {
        device.server.invite(bob, ann);
        // Two invitations are waiting; the second is shown only after the first is answered.
        device.server.invite(device.server.addUser("cid", "cid@example.com", "secret"), ann);
        logIn();
        assertEquals(ReceivedInvitationActivity_.class, device.front().getClass());
        assertEquals("bob invites you to a game", device.text("opponents_profile_name"));

        device.click("accept");
        assertEquals("cid invites you to a game", device.text("opponents_profile_name"));
        device.click("decline");

        assertEquals(GamesListActivity_.class, device.front().getClass());
        // Only the accepted invitation becomes a game; the declined one leaves nothing in the
        // list.
        assertEquals("[Playing with bob]", titles("opponents_games_list"));
    }

    /**
     * A system message that comes while an invitation is answered is shown next, on the list, and
     * the app does not stop on the way (an uncaught exception ends it on a phone).
     */
    @Test
    public void aSystemMessageThatComesWhileAnInvitationIsAnsweredIsShownNext() throws Exception {
        final List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
        // Exceptions thrown on any thread without a handler are collected here so the test can
        // assert that none occurred; the finally block sets the default back to null so later
        // tests are not affected.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable e) {
                uncaught.add(e);
            }
        });
        try {
            device.server.invite(bob, ann);
            logIn();
            // The message and a your-turn push both arrive after login, while the invitation
            // dialog is still open, so they reach the app during the answer.
            device.server.systemMessage(ann, "News", "A new board is out.");
            device.push("APNS_your_turn", "bob");
            device.click("accept");

            assertEquals(GamesListActivity_.class, device.front().getClass());
            assertEquals("A new board is out.", device.text("dialog_message"));
            assertEquals("[]", uncaught.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    /** Back on the list after leaving the app, a banner taller than the ad space is still cut to it. */
    @Test
    public void aBannerTooTallIsCutToTheAdSpaceAfterTheUserReturns() throws Exception {
        logIn();
        device.leaveAndReturn();
        View ad = device.view("ad_view");
        // The banner is forced to 1000 px, taller than the ad space. After layout its height must
        // equal ad_height rounded up, because getDimension gives a float in pixels while view
        // heights are ints.
        ad.getLayoutParams().height = 1000;
        ad.requestLayout();
        device.settle();

        assertEquals((int) Math.ceil(device.front().getResources().getDimension(R.dimen.ad_height)), ad.getHeight());
    }

    @Test
    public void aFinishedRandomMatchIsShownAndPlayed() throws Exception {
        // A finished random match arrives as a message; confirming it deletes the message on the
        // server, like a system message, and leaves the game with bob in the opponents' list.
        device.server.match(ann, bob);
        logIn();
        assertEquals("bob is ready to play with you.", device.text("dialog_message"));

        device.click("on_yes_button");
        assertFalse(shown(R.id.standard_dialog));
        assertEquals("[Playing with bob]", titles("opponents_games_list"));
        assertTrue(device.server.requests.toString().matches(".*DELETE /qb/3/users/me/messages/\\d+.*"));
    }

    @Test
    public void aFinishedGameIsRemoved() throws Exception {
        long finished = device.server.startGame(ann, bob);
        device.server.play(finished, 100);
        logIn();

        // Ann has only the finished game, so the first title is that game; removing it empties the
        // finished list, which is then hidden, and sends a DELETE for that game's id.
        device.longClick("title");
        device.click("remove");
        assertEquals(View.GONE, device.front().findViewById(R.id.finished_games_list).getVisibility());
        assertTrue(device.server.requests.contains("DELETE /qb/3/users/me/games/" + finished));
    }

    @Test
    public void aServerInMaintenanceOrForAnObsoleteClientSendsTheUserFromTheListToTheStartWithItsMessage() throws Exception {
        device.server.play(device.server.startGame(ann, bob), 100);
        logIn();
        // Every request now fails in maintenance mode, so the remove request sends the user to the
        // splash screen with the server's text. After the failures are cleared and the retry
        // returns to the list, an API-version failure shows an update dialog instead.
        device.server.failAll(ResponseError.MAINTENANCE_MODE, "Back at noon");

        device.longClick("title");
        device.click("remove");
        assertEquals(SplashActivity_.class, device.front().getClass());
        assertEquals("Back at noon", device.text("errorMessage"));

        device.server.failAll(null, null);
        device.click("tryAgainButton");
        device.server.failAll(ResponseError.INVALID_API_VERSION, null);
        device.longClick("title");
        device.click("remove");
        assertEquals(SplashActivity_.class, device.front().getClass());
        assertEquals("Update needed", device.text("dialog_title"));
    }

    @Test
    public void theMenuOpensStatisticsAndSettingsWhereLoggingOutLeadsToTheStartScreen() throws Exception {
        // With this ad profile the rewarded-video view must not be shown on the list.
        ann.adProfile = new AdProfileDTO(true, true, true, true, true, false);
        logIn();
        assertFalse(shown(R.id.rewardedVideo));

        device.click("statsIcon");
        assertEquals(StatsActivity_.class, device.front().getClass());
        device.back();
        device.click("settingsIcon");
        assertEquals(SettingsActivity_.class, device.front().getClass());
        device.click("logoutButton");
        device.click("on_yes_button");

        assertEquals(StarterActivity_.class, device.front().getClass());
        assertTrue(device.server.requests.contains("POST /qb/3/users/logout"));
        Context app = RuntimeEnvironment.getApplication();
        // Logging out must post a logout to the server and remove the saved password from the
        // UserPref preferences.
        assertFalse(app.getSharedPreferences("UserPref", Context.MODE_PRIVATE).contains("password"));
    }

    /** The game screen counts the finished games the user saw; after the second the list asks for a rating. */
    @Test
    public void afterTwoFinishedGamesTheUserIsAskedToRateTheApp() throws Exception {
        long first = device.server.startGame(bob, ann);
        long second = device.server.startGame(bob, ann);
        logIn();
        device.server.play(first, 100);
        device.click("opponents_games_list/title");
        device.click("layout_back_button");
        device.server.play(second, 100);
        device.click("opponents_games_list/title");
        device.click("layout_back_button");
        assertEquals("Rate the app", device.text("dialog_title"));

        device.click("on_yes_button");
        assertTrue(device.otherApps.get(0).getDataString().startsWith("market://details"));
        assertFalse(shown(R.id.standard_dialog));
    }

    /** The guest's tutorials: the bot's game, the bot's move, the own turn, playing with others. */
    @Test
    public void aGuestIsShownTheTutorialsAndLetsTheBotMove() throws Exception {
        device.launch();
        device.click("startButton");
        // The guest ends the first turn on the game screen and goes back, and the list then shows
        // the bot's tutorial after the delay below.
        device.click("endTurn");
        device.click("on_yes_button");
        device.click("layout_back_button");
        // the bot's tutorial comes after two posts of 500 ms each, from when the list was filled
        device.waitFor(1500);
        assertEquals("Tap here to let your opponent move.", bubbleText());

        device.click("bubbleButton");
        // Tapping the bubble asks the server to move the bot; opening and leaving the game then
        // lists it among ann's current games and brings the next tutorial.
        assertTrue(device.server.requests.contains("POST /qb/3/guests/moveBot"));
        device.click("title");
        device.click("layout_back_button");
        assertEquals("[Playing with Bot]", titles("current_games_list"));
        assertEquals("Games where it is your turn are listed here.", bubbleText());

        device.click("bubbleButton");
        // One more open and return brings the last tutorial, which points to the new-game button.
        device.click("title");
        device.click("layout_back_button");
        assertEquals("Tap here to start a new game.", bubbleText());
    }

    private boolean shown(int id) {
        // isShown also requires every parent to be visible, so a view inside a hidden container
        // counts as not shown.
        return device.front().findViewById(id).isShown();
    }

    private String bubbleText() {
        // The bubble's first child is the view that holds the tutorial text.
        return ((TextView) ((ViewGroup) device.view("bubble_view")).getChildAt(0)).getText().toString();
    }

    private void logIn() throws Exception {
        device.logIn("ann@example.com", "secret");
    }

    /** A games list's titles, sorted: games changed in the same millisecond come in either order. */
    private String titles(String list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < ((ViewGroup) device.view(list)).getChildCount(); i++) {
            titles.add(text(list, i, "title"));
        }
        Collections.sort(titles);
        return titles.toString();
    }

    /** The text of a view of the item at this position of a games list. */
    private String text(String list, int position, String id) {
        View item = ((ViewGroup) device.view(list)).getChildAt(position);
        // The id name is turned into a resource id at run time, so callers pass names such as
        // "title", "time" or "info".
        int resId = device.front().getResources().getIdentifier(id, "id", device.front().getPackageName());
        return ((TextView) item.findViewById(resId)).getText().toString();
    }
}
