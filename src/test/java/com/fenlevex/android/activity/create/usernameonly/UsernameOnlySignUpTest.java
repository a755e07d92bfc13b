package com.fenlevex.android.activity.create.usernameonly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenlevex.android.activity.create.SignUpTest;
import com.fenlevex.android.activity.newgame.NewGameActivity_;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;

/**
 * The username-only sign-up, which the games list's "New game" opens for a guest in builds with
 * neither Facebook nor e-mail sign-up (this build has both, so the test opens it as the games list
 * would): a username, then Facebook connected, then the free coinz offer.
 */
@RunWith(RobolectricTestRunner.class)
public class UsernameOnlySignUpTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = Device.start();
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void aUsernameAndFacebookMakeTheAccount() throws Exception {
        SignUpTest.guestOnGamesList(device);
        CreateUserSetupUsernameOnlyActivity_.intent(device.front()).startForResult(0);
        device.settle();
        device.type("create_user_setup_activity_username_only_user_name_edittext", "uno");
        device.click("action_forward");
        device.click("connectToFacebook");
        device.click("topCheckBox");
        device.click("yes_please_give_me_coinz");
        device.click("on_yes_button");

        Account account = device.server.user("uno");
        assertFalse(account.guest);
        assertEquals("100000000000001", account.facebookId);
        assertEquals("facebook.user@example.com", account.email);
        assertEquals(NewGameActivity_.class, device.front().getClass());
        SignUpTest.assertNextStartLogsInAs(device, "uno");
    }
}
