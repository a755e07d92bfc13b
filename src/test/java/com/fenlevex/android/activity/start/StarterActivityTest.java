package com.fenlevex.android.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.activity.overview.GamesListActivity_;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start screen (its play as guest is GameActivityTest's first case). Log-in with
 * Facebook and Tango through their stand-ins: the Facebook stand-in's user logs in to the game
 * account linked to its id, or is told that there is none; a Tango build logs in through Tango as
 * it starts, the game server making the account the first time.
 */
@RunWith(RobolectricTestRunner.class)
public class StarterActivityTest {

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
    public void theFacebookUserLogsInToTheLinkedAccount() throws Exception {
        device.server.addUser("fay", "fay@example.com", "secret").facebookId = "100000000000001";
        device.launch();
        device.click("loginLink");
        device.click("facebook");

        assertEquals(GamesListActivity_.class, device.front().getClass());
        assertTrue(device.screen().contains("\"fay\""));
    }

    @Test
    public void aFacebookUserWithoutAnAccountIsToldSo() throws Exception {
        device.launch();
        device.click("loginLink");
        device.click("facebook");

        assertEquals("No such user.", device.text("dialog_message"));
    }

    @Test
    public void aTangoBuildLogsInThroughTangoAsItStarts() throws Exception {
        Fenlevex_.getInstance().setServerHostOverride("qb2-tango-prod");
        device.launch();

        assertEquals(GamesListActivity_.class, device.front().getClass());
        assertTrue(device.screen().contains("\"Tango"));
    }
}
