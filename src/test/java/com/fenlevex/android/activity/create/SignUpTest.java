package com.fenlevex.android.activity.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlevex.android.activity.newgame.NewGameActivity_;
import com.fenlevex.android.activity.overview.GamesListActivity_;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;

/**
 * Turning a guest into an account: the guest plays the first game, goes back to the games list and
 * presses "New game"; the account chooser leads through Facebook or an e-mail address to a
 * username and the free coinz offer, or to the password of an existing account. Each ends on the
 * new-game screen, and the next start logs in with the account.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private Device device;
    private Account ann;

    @Before
    public void setUp() throws Exception {
        device = Device.start();
        ann = device.server.addUser("ann", "ann@example.com", "secret");
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    /** From the start: play as guest, leave the guest's first game for the games list. */
    public static void guestOnGamesList(Device device) throws Exception {
        device.launch();
        device.click("startButton");
        device.click("layout_back_button");
        assertEquals(GamesListActivity_.class, device.front().getClass());
    }

    /** Ends on the new-game screen; the next start logs in with the stored account. */
    private void assertSignedUpAs(String name) throws Exception {
        assertEquals(NewGameActivity_.class, device.front().getClass());
        assertNextStartLogsInAs(device, name);
    }

    public static void assertNextStartLogsInAs(Device device, String name) throws Exception {
        device.restart();
        assertEquals(GamesListActivity_.class, device.front().getClass());
        assertTrue(device.screen(), device.screen().contains("GamesListTitle  \"" + name + "\""));
    }

    private void guestStartsNewGame() throws Exception {
        guestOnGamesList(device);
        device.click("start_button");
        assertEquals(CreateUserFacebookOrEmailActivity_.class, device.front().getClass());
    }

    private void guestGivesAddress(String address) throws Exception {
        guestStartsNewGame();
        device.click("email");
        device.type("email_address_field", address);
        device.click("done");
    }

    @Test
    public void aNewAddressAndANameMakeAnAccountWithFreeCoinz() throws Exception {
        guestGivesAddress("new@example.com");
        assertEquals("new", device.text("userName"));
        device.type("userName", "newbie");
        device.click("done");
        device.click("topCheckBox");
        device.click("yes_please_give_me_coinz");
        device.click("on_yes_button");

        Account account = device.server.user("newbie");
        assertFalse(account.guest);
        assertEquals("new@example.com", account.email);
        assertTrue(account.coinz > ann.coinz);
        assertSignedUpAs("newbie");
    }

    @Test
    public void facebookMakesAnAccountWithoutTheEmails() throws Exception {
        guestStartsNewGame();
        device.click("facebook");
        assertEquals("FacebookUser", device.text("userName"));
        device.click("done");
        device.click("nothanks_to_coinz");
        device.click("on_yes_button");

        Account account = device.server.user("FacebookUser");
        assertFalse(account.guest);
        assertEquals("100000000000001", account.facebookId);
        assertEquals(ann.coinz, account.coinz);
        assertSignedUpAs("FacebookUser");
    }

    @Test
    public void aKnownAddressLogsIntoThatAccount() throws Exception {
        guestGivesAddress("ann@example.com");
        device.click("on_yes_button");
        device.type("password", "secret");
        device.click("login");

        assertSignedUpAs("ann");
    }

    @Test
    public void aFacebookAccountInUseLogsIntoThatAccount() throws Exception {
        ann.facebookId = "100000000000001";
        guestStartsNewGame();
        device.click("facebook");
        assertEquals("We found your Facebook account", device.text("dialog_title"));
        device.click("on_yes_button");

        assertSignedUpAs("ann");
    }

    @Test
    public void invalidAndTakenNamesAreRefused() throws Exception {
        guestGivesAddress("new@example.com");
        device.type("userName", "a b");
        device.click("done");
        assertEquals("This username is not valid.", device.text("dialog_message"));
        device.click("on_yes_button");
        device.type("userName", "ann");
        device.click("done");
        assertEquals("This username exists.", device.text("dialog_title"));
        assertEquals(CreateUserSetupUserActivity_.class, device.front().getClass());
    }
}
