package com.fenlevex.android.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.start.StarterActivity_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server config that the splash screen downloads (through the proxy, from the game server
 * stand-in) before it looks for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigDownloadServiceTest {

    private static final String CONFIG_HOST = "config.gameserver.example";

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = Device.start();
        // Three showAdLast values: a fresh install's player id (Long.MIN_VALUE) falls on one too.
        device.server.setConfig("{\"showAds\": false, \"showAdLast\": [false, false, false]}");
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void theDownloadedConfigReachesItsReadersAndIsNotFetchedAgainWithinTheHour() throws Exception {
        device.launch();

        // The config's showAds false comes out here as ads not allowed.
        assertFalse(UserDatabase_.getInstance(device.front()).isAdsAllowed());
        assertFalse(ServerConfigDownloadService_.getInstance(device.front()).getConfig().showAdLast);
        assertEquals(1, configDownloads());

        // The second launch runs on the same install, so the count stays at 1.
        device.launch();
        assertEquals(1, configDownloads());
    }

    @Test
    public void aFailedDownloadKeepsTheDefaultsAndTheNextStartTriesAgain() throws Exception {
        device.proxy.unroute(CONFIG_HOST);
        device.launch();

        assertEquals(StarterActivity_.class, device.front().getClass());
        assertTrue(UserDatabase_.getInstance(device.front()).isAdsAllowed());

        String serverUrl = new UserPref_(device.front()).serverUrl().get();
        device.proxy.route(CONFIG_HOST, Integer.parseInt(serverUrl.replaceFirst(".*:", "")));
        device.launch();
        // The failed attempt never reached the server, so this launch makes the only download the
        // server has logged.
        assertEquals(1, configDownloads());
        assertFalse(UserDatabase_.getInstance(device.front()).isAdsAllowed());
    }

    /**
     * Counts only the exact "GET /config.json" entries in the server's request log.
     */
    private int configDownloads() {
        int count = 0;
        for (String request : device.server.requests) {
            count += request.equals("GET /config.json") ? 1 : 0;
        }
        return count;
    }
}
