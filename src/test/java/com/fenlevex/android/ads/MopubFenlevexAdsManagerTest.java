package com.fenlevex.android.ads;

import static org.junit.Assert.assertEquals;

import com.evdevio.fenlevex.protocol.response.structs.AdProfileDTO;
import com.fenlevex.android.activity.overview.GamesListActivity_;
import com.fenlevex.android.testing.Device;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.Account;

/**
 * The ads of the app's start and of the games list: the boot-up ad when a logged-in user starts
 * the app, the games list's banner. Each is asked for only where the ad profile the game server
 * gives the user allows it, and none loads here.
 */
@RunWith(RobolectricTestRunner.class)
public class MopubFenlevexAdsManagerTest {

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
    public void theBootUpAdAndTheBannerAreAskedForOnlyWhereTheProfileAllowsThem() throws Exception {
        Account ann = device.server.addUser("ann", "ann@example.com", "secret");
        ann.adProfile = new AdProfileDTO(false, false, false, false, false, true);
        device.logIn("ann@example.com", "secret");

        ShadowLog.clear();
        device.restart();
        assertEquals(GamesListActivity_.class, device.front().getClass());
        assertEquals(Collections.singletonList("No ad for interstitial game-board-interstitial"), device.adsAskedFor());

        ann.adProfile = new AdProfileDTO(false, true, false, false, false, false);
        ShadowLog.clear();
        device.restart();
        assertEquals(GamesListActivity_.class, device.front().getClass());
        assertEquals(Collections.singletonList("No ad for banner games-list-banner"), device.adsAskedFor());
    }
}
