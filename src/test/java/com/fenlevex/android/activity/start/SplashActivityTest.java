/*
 * Checks what the splash screen does with a stored username login in each server and network
 * state. setUp writes the credentials straight into "UserPref", so launch finds them as if an
 * earlier run had logged in. Between launches the tests drop server sessions, make every request
 * fail with a chosen error, or remove the active network. Pressing tryAgainButton once the cause
 * is cleared makes the splash repeat its checks.
 */
package com.fenlevex.android.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdevio.fenlevex.protocol.shared.ResponseError;
import com.fenlevex.android.activity.overview.GamesListActivity_;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash screen: a stored login lands on the games list; a dropped session is renewed
 * silently, and when that fails the start screen opens; maintenance, an obsolete client and no
 * network show what the splash shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Device device;
    /**
     * This is the preferences file the app reads at start, and it is opened privately.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserPref", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        device = Device.start();
        device.server.addUser("ann", "ann@example.com", "secret");
        // commit writes synchronously, so the stored login is on disk before the first launch.
        prefs.edit().putString("loginType", "username").putString("username", "ann").putString("password", "secret").commit();
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void aStoredLoginLandsOnTheGamesList() throws Exception {
        device.launch();

        assertEquals(GamesListActivity_.class, device.front().getClass());
        assertTrue(device.screen().contains("\"ann\""));
    }

    @Test
    public void aDroppedSessionIsRenewedOnceAndItsFailureOpensTheStartScreen() throws Exception {
        device.launch();
        device.server.dropSessions();
        // The coin count changes after the sessions are dropped, so seeing 500 proves the data was
        // fetched again after the silent renewal.
        device.server.user("ann").coinz = 500;
        device.leaveAndReturn();

        assertEquals(GamesListActivity_.class, device.front().getClass());
        assertTrue(device.screen().contains("\"500\""));

        device.server.dropSessions();
        // With the password changed, renewing with the stored one fails, and the app then clears
        // its stored login.
        device.server.user("ann").password = "changed";
        device.leaveAndReturn();

        assertEquals(StarterActivity_.class, device.front().getClass());
        assertFalse(prefs.contains("loginType"));
    }

    @Test
    public void maintenanceShowsItsTextUntilTryAgainFindsTheServerBack() throws Exception {
        device.server.failAll(ResponseError.MAINTENANCE_MODE, "Back at noon");
        device.launch();

        assertEquals("Back at noon", device.text("errorMessage"));

        // Passing null for both arguments stops the forced failures.
        device.server.failAll(null, null);
        device.click("tryAgainButton");

        assertEquals(GamesListActivity_.class, device.front().getClass());
    }

    @Test
    public void anObsoleteClientIsSentToTheUpdate() throws Exception {
        device.server.failAll(ResponseError.INVALID_API_VERSION, null);
        device.launch();

        assertEquals("Update needed", device.text("dialog_title"));

        device.click("on_yes_button");

        // otherApps holds intents handed to other apps; the first uses the market scheme, which
        // opens the store.
        assertEquals("market", device.otherApps.get(0).getData().getScheme());
        // The splash is either gone already or finishing.
        assertTrue(device.front() == null || device.front().isFinishing());
    }

    @Test
    public void withoutNetworkItAsksToConnectAndTriesAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before trying again.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        device.launch();

        assertEquals("Please connect to the internet.", device.text("errorMessage"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        device.click("tryAgainButton");

        assertEquals(GamesListActivity_.class, device.front().getClass());
    }
}
