package com.fenlevex.android.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlevex.android.billing.iab.PaidBilling;
import com.fenlevex.android.testing.Device;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.Account;

/**
 * The remove-ads prompt after a turn, in the guest's first game: the first turn's end shows the
 * bad-questions tutorial, each later one the prompt (the stand-in's server config puts "no ads"
 * before the end-turn ad). The end-turn ad is asked for and never loads here.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeRemoveAdsPromptActivityTest {

    private Device device;
    private long gameId;

    @Before
    public void setUp() throws Exception {
        device = Device.start();
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void afterATurnThePromptOffersNoAdsAndOnlyAVerifiedPurchaseRemovesTheAds() throws Exception {
        device.launch();
        device.click("startButton");
        gameId = ((GameActivity) device.front()).game.id;
        Account guest = device.server.user(RuntimeEnvironment.getApplication().getSharedPreferences("UserPref", 0).getString("username", null));
        endTurn();
        assertEquals(GameActivity_.class, device.front().getClass());

        nextTurn();
        endTurn();
        assertEquals(UpgradeRemoveAdsPromptActivity_.class, device.front().getClass());
        assertEquals("€2.99", device.text("goToUpgradeButton"));
        device.click("goToUpgradeButton");
        assertEquals(UpgradeRemoveAdsPromptActivity_.class, device.front().getClass());
        device.click("showAdButton");
        assertEquals(GameActivity_.class, device.front().getClass());
        assertTrue(device.adsAskedFor().contains("No ad for interstitial game-board-interstitial"));
        assertTrue(guest.features.isEmpty());

        nextTurn();
        endTurn();
        PaidBilling.setPaidSignature("signed by the test");
        device.click("goToUpgradeButton");
        assertEquals(GameActivity_.class, device.front().getClass());
        assertEquals(Collections.singleton(1), guest.features);

        ShadowLog.clear();
        nextTurn();
        endTurn();
        assertEquals(GameActivity_.class, device.front().getClass());
        assertEquals(Collections.emptyList(), device.adsAskedFor());
    }

    private void endTurn() throws Exception {
        device.click("endTurn");
        device.click("on_yes_button");
    }

    /** The bot plays its turn; the guest opens the game again from the games list. */
    private void nextTurn() throws Exception {
        device.server.play(gameId, 1);
        device.back();
        device.click("viewContainer");
    }
}
