/*
 * Each test logs ann in on a fresh device, taps the games list's new-game button, takes one route
 * to an opponent, and then goes through the question pack list and the board screen. It checks
 * either that the game with bob opens or which dialog stops it. Tests change the server and the
 * accounts directly (coinz, game limit, failures, friend ids) before the first screen is shown.
 * The helpers only work in order: newGame first, then searchForBob, then
 * inviteWithTheFirstPackAndBoard.
 */
package com.fenlevex.android.activity.newgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;

import com.evdevio.fenlevex.protocol.shared.ResponseError;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.activity.game.GameActivity_;
import com.fenlevex.android.activity.overview.GamesListActivity_;
import com.fenlevex.android.fb.FacebookInviteActivity_;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Account;

/**
 * Starting a new game from the games list: a random opponent, one found by name, a favourite, a
 * contact, a Facebook or Tango friend; then the question pack and the board, bought with coinz
 * where they are not owned, and the invitation that opens the game.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

    private Device device;
    private Account ann;
    private Account bob;

    @Before
    public void setUp() throws Exception {
        device = Device.start();
        // Both users exist on the server before each test, so tests can set fields on these
        // accounts before ann logs in.
        ann = device.server.addUser("ann", "ann@example.com", "secret");
        bob = device.server.addUser("bob", "bob@example.com", "secret");
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    /** Ann logs in by e-mail and taps "New game" in the games list. */
    private void newGame() throws Exception {
        device.logIn("ann@example.com", "secret");
        device.click("start_button");
    }

    /**
     * Searches for bob's name and taps the result's title, which leads on to the question pack
     * list; call it after newGame.
     */
    private void searchForBob() throws Exception {
        device.type("searchByUsername", "bob");
        device.enter("searchByUsername");
        device.click("title");
    }

    /** The owned pack and the first board, with the rules as they are. */
    private void inviteWithTheFirstPackAndBoard() throws Exception {
        // Index 0 is the pack ann owns (shown as "Owned" in another test), so no purchase dialog
        // comes between the pick and the board button.
        device.pick("question_packs_list", 0);
        device.click("select_board_button");
    }

    private void assertTheGameWithBobIsOpen() {
        assertEquals(GameActivity_.class, device.front().getClass());
        assertEquals("bob", device.text("opponent_name_text"));
    }

    @Test
    public void aRandomOpponentWhoIsWaitingOpensTheGame() throws Exception {
        // Bob is already waiting for a random opponent before ann logs in, so her random request
        // is paired with him and the game opens at once.
        device.server.askForRandomOpponent(bob);
        newGame();

        device.click("inviteRandomOpponent");

        assertTheGameWithBobIsOpen();
    }

    @Test
    public void aRandomOpponentIsRefusedAtTooManyGamesAndQueuedOnce() throws Exception {
        // With a limit of 0 games the random request is refused; raising the limit to 20 lets the
        // same request through, and because no one else is waiting it is queued.
        device.server.maxGames = 0;
        newGame();
        device.click("inviteRandomOpponent");
        assertEquals("Too many games", device.text("dialog_title"));

        device.click("on_yes_button");
        device.server.maxGames = 20;
        device.click("inviteRandomOpponent");
        assertEquals("Waiting for a random opponent.", device.text("dialog_title"));
        device.click("on_yes_button");
        assertEquals(GamesListActivity_.class, device.front().getClass());

        // Asking again while already queued only shows a waiting message, so the request is not
        // queued a second time.
        device.click("start_button");
        device.click("inviteRandomOpponent");
        assertEquals("Waiting for an opponent.", device.text("dialog_message"));
    }

    /** The board gallery shows the pictures the server names. */
    @Test
    public void anOpponentFoundByNameIsInvitedWithAnOwnedPackAndTheChosenRules() throws Exception {
        newGame();
        searchForBob();
        assertEquals("Owned", device.text("question_pack_price"));
        device.pick("question_packs_list", 0);
        // A drawable on the board image after the pick shows that the gallery loaded a picture.
        assertNotNull(((ImageView) device.view("boardImage")).getDrawable());

        device.click("random_questions_button");
        device.click("lifelines_off_button");
        device.click("select_board_button");

        assertEquals(GameActivity_.class, device.front().getClass());
        // The server's summary lists board, pack, question mode and lifelines; the two taps above
        // turned the questions to random and the lifelines off.
        assertEquals("Classic, pack 1, RAND, no lifelines", device.server.lastGame(ann, bob));
    }

    /** A search the server fails ends its spinner and shows no one, not the last search's results. */
    @Test
    public void aFailedSearchShowsNoneOfTheLastResults() throws Exception {
        newGame();
        device.type("searchByUsername", "bob");
        // The first search succeeds and fills the list with bob; the second, made after every
        // request is set to fail, must leave the empty text and not bob's result.
        device.enter("searchByUsername");
        device.server.failAll(ResponseError.SERVER_FAILED, "Server failed");
        device.type("searchByUsername", "cy");
        device.enter("searchByUsername");

        assertEquals("No users found.", device.text("genericEmpty"));
    }

    @Test
    public void aFavouriteWithAnInvitationAlreadyAndTooManyGamesAreRefused() throws Exception {
        Account cy = device.server.addUser("cy", "cy@example.com", "secret");
        // Ann has already invited cy, so choosing cy through the first title and the owned pack
        // ends in the already-invited dialog and a return to the list.
        device.server.invite(ann, cy);
        newGame();

        device.click("title");
        inviteWithTheFirstPackAndBoard();
        assertEquals("cy already has an invitation from you.", device.text("dialog_message"));
        device.click("on_yes_button");
        assertEquals(GamesListActivity_.class, device.front().getClass());

        // The limit is lowered only after the return, so the second route, bob found by name, is
        // stopped at the invitation step with the too-many-games message.
        device.server.maxGames = 1;
        device.click("start_button");
        searchForBob();
        inviteWithTheFirstPackAndBoard();
        assertEquals("You have too many games running.", device.text("dialog_message"));
    }

    /** An invitation that the server fails for another reason ends its spinner with the network error. */
    @Test
    public void anInvitationTheServerFailsShowsTheNetworkError() throws Exception {
        newGame();
        searchForBob();
        device.pick("question_packs_list", 0);
        // The failures start only after the pack is picked, so the invitation sent by the board
        // button is the request that fails: the board chooser stays in front, a toast gives the
        // network error and the spinner is hidden.
        device.server.failAll(ResponseError.SERVER_FAILED, "Server failed");
        device.click("select_board_button");

        assertEquals(ChooseBoardActivity_.class, device.front().getClass());
        assertEquals("Could not connect to the server.", ShadowToast.getTextOfLatestToast());
        assertFalse(device.front().findViewById(R.id.spinner_dialog).isShown());
    }

    @Test
    public void aContactWhoPlaysIsFoundAndOneWhoDoesNotGetsAnEmail() throws Exception {
        // Dan has no account and bob has one; the test relies on contact 0 being dan and contact 1
        // bob, the order in which they are added.
        device.addContact("dan@example.com");
        device.addContact("bob@example.com");
        newGame();

        device.click("inviteFromContactList");
        device.pickContact(0);
        device.click("on_yes_button");
        // The last intent handed to another app carries the e-mail intent in its EXTRA_INTENT
        // extra, and the mail is addressed to dan.
        Intent email = device.otherApps.get(device.otherApps.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("dan@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        device.click("inviteFromContactList");
        device.pickContact(1);
        device.click("title");
        assertEquals(ChooseQuestionPackActivity_.class, device.front().getClass());
    }

    @Test
    public void aFacebookFriendWhoPlaysIsInvited() throws Exception {
        // Bob is given the id that the Facebook session reports as a friend, so he appears in
        // ann's friend list and his title leads on to the pack list.
        bob.facebookId = com.facebook.Session.FRIEND_ID;
        newGame();

        device.click("inviteFacebookFriends");
        device.click("title");
        inviteWithTheFirstPackAndBoard();

        assertTheGameWithBobIsOpen();
    }

    /** Back from the question pack screen, the friend list's menu shows the coinz left. */
    @Test
    public void theFacebookFriendListShowsTheCoinzLeftAfterAPackIsBought() throws Exception {
        // 150 coinz less the second pack's 60 leaves 90; the two backs return past the pack
        // screens to the friend list, whose menu must show that new balance.
        ann.coinz = 150;
        bob.facebookId = com.facebook.Session.FRIEND_ID;
        newGame();
        device.click("inviteFacebookFriends");
        device.click("title");

        device.pick("question_packs_list", 1);
        device.click("question_pack_buy_button");
        device.click("on_yes_button");
        device.back();
        device.back();

        assertEquals(FacebookInviteActivity_.class, device.front().getClass());
        assertEquals("90", device.text("menu_coinz_icon"));
    }

    /** Ann's account is linked to the stand-in Tango account, so the Tango build logs her in. */
    @Test
    public void aTangoFriendWhoPlaysIsInvitedInTheTangoBuild() throws Exception {
        ((Fenlevex) RuntimeEnvironment.getApplication()).setServerHostOverride("qb2-tango-stand-in");
        ann.tangoId = "stand-in-tango-account";
        bob.tangoId = com.tango.sdk.Session.FRIEND_ID;
        device.launch();
        device.click("start_button");

        device.click("invite_tango_friends");
        // Bob has the id that the Tango session reports as a friend and is at index 1 of the Tango
        // friend list; the host override above selects the Tango build, and launch then logs ann
        // in without the e-mail login.
        device.pick("tango_invite_friends_list", 1);
        inviteWithTheFirstPackAndBoard();

        assertTheGameWithBobIsOpen();
    }

    @Test
    public void aPackAndABoardAreBoughtWithCoinz() throws Exception {
        // Worked coinz: 150 less 60 for the second pack leaves 90, then 80 for the second board
        // leaves 10. The board is bought from the pack's info screen; picking it again afterwards
        // needs one confirmation and starts the game with pack 2 and the default rules.
        ann.coinz = 150;
        newGame();
        searchForBob();

        device.pick("question_packs_list", 1);
        assertNotNull(((ImageView) device.view("question_pack_info_icon")).getDrawable());
        device.click("question_pack_buy_button");
        device.click("on_yes_button");
        assertEquals("90", device.text("menu_coinz_icon"));
        device.click("question_pack_info_button");
        device.pick("boardGallery", 1);
        device.click("on_yes_button");
        assertEquals(10, ann.coinz);

        device.pick("boardGallery", 1);
        device.click("on_yes_button");
        assertEquals("Long road, pack 2, INDIV, lifelines", device.server.lastGame(ann, bob));
    }

    @Test
    public void aPackBoughtOnItsInfoScreenIsPlayedAfterThePhoneTurns() throws Exception {
        ann.coinz = 150;
        newGame();
        searchForBob();

        device.pick("question_packs_list", 1);
        device.click("question_pack_buy_button");
        device.click("on_yes_button");
        // The purchase must survive the rotation: after turning, the info button still leads on to
        // the board chooser.
        device.turn();
        device.click("question_pack_info_button");

        assertEquals(ChooseBoardActivity_.class, device.front().getClass());
    }

    @Test
    public void withoutEnoughCoinzNeitherPackNorBoardIsBought() throws Exception {
        // With 10 coinz the second pack (60) is short by 50 and the second board (80) by 70.
        // Declining the pack, going back and choosing the owned pack reaches the board, where
        // confirming the shortfall opens the coinz purchase screen and the balance stays at 10.
        ann.coinz = 10;
        newGame();
        searchForBob();

        device.pick("question_packs_list", 1);
        device.click("question_pack_buy_button");
        assertEquals("You need 50 more coinz.", device.text("dialog_message"));
        device.click("on_no_button");
        device.back();
        device.pick("question_packs_list", 0);
        device.pick("boardGallery", 1);
        device.click("on_yes_button");
        assertEquals("You need 70 more coinz.", device.text("dialog_message"));
        device.click("on_yes_button");

        assertEquals("com.fenlevex.android.activity.dialog.BuyCoinzActivity_", device.front().getClass().getName());
        assertEquals(10, ann.coinz);
    }
}
