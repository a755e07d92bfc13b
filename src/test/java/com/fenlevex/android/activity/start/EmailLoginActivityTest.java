/*
 * Exercises the e-mail log-in form. setUp registers ann, launches the app, follows the log-in link
 * and picks e-mail, so every test begins on that form. Dialog texts and toasts are read through
 * Device, and each error dialog is closed with on_yes_button before the next input.
 */
package com.fenlevex.android.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlevex.android.activity.overview.GamesListActivity_;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Log-in with a username or an e-mail and a password, which the next start uses; the wrong
 * password and an unfinished e-mail; the forgotten password for a registered and an unknown e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginActivityTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = Device.start();
        // Both the username "ann" and the address log in the same account.
        device.server.addUser("ann", "ann@example.com", "secret");
        device.launch();
        device.click("loginLink");
        device.click("email");
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void anEmailLoginIsStoredForTheNextStart() throws Exception {
        device.type("email", "ann@example.com");
        device.type("password", "secret");
        device.click("continue_login");

        assertEquals(GamesListActivity_.class, device.front().getClass());
        // restart starts the app again, and it lands on the games list from the stored login,
        // without typing.
        assertEquals(GamesListActivity_.class, device.restart().getClass());
    }

    @Test
    public void aWrongPasswordOrAnUnfinishedEmailIsRefused() throws Exception {
        // "ann" is a valid username, so it is the wrong password that fails.
        device.type("email", "ann");
        device.type("password", "wrong");
        device.click("continue_login");

        assertEquals("Wrong name, e-mail or password.", device.text("dialog_message"));
        // The Close button stands above the dialog's panel, not over its title and message.
        assertTrue(device.view("dismiss").getBottom() <= device.view("standard_dialog_bg").getTop());

        device.click("on_yes_button");
        // Only the e-mail field is retyped; an address ending at "@" gets the form message, not
        // the wrong-password one.
        device.type("email", "ann@");
        device.click("continue_login");

        assertEquals("Enter your e-mail and password.", device.text("dialog_message"));
    }

    @Test
    public void aForgottenPasswordIsSentToARegisteredEmailOnly() throws Exception {
        // With the e-mail field still empty, the request first asks for an address.
        device.click("forgot_password");

        assertEquals("Enter your e-mail address.", device.text("dialog_message"));

        device.click("on_yes_button");
        device.type("email", "ann@example.com");
        device.click("forgot_password");
        device.click("on_yes_button");

        assertEquals("A new password is on its way.", ShadowToast.getTextOfLatestToast());

        // No account has this address, so the request is refused with a dialog and no toast.
        device.type("email", "bob@example.com");
        device.click("forgot_password");
        device.click("on_yes_button");

        assertEquals("No account uses this e-mail address.", device.text("dialog_message"));
    }
}
