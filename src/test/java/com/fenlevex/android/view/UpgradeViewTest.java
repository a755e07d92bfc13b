/*
 * Logs a user in, opens settings and reads both upgrade views' prices, then buys twice, first
 * without a paid signature and then with one, checking the buttons and the account's recorded
 * features after each.
 */
package com.fenlevex.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlevex.android.billing.iab.PaidBilling;
import com.fenlevex.android.testing.Device;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;

/**
 * The upgrades in the settings: "No ads" and "Personal statistics" at billing's prices, bought
 * through the billing stand-in and verified by the game server before they are owned.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeViewTest {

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
    public void theUpgradesShowTheirPricesAndOnlyAVerifiedPurchaseOwnsOne() throws Exception {
        Account ann = device.server.addUser("ann", "ann@example.com", "secret");
        device.logIn("ann@example.com", "secret");
        device.click("settingsIcon");
        UpgradeView noAds = (UpgradeView) device.view("noAds");
        UpgradeView statistics = (UpgradeView) device.view("personal_statistics");
        assertEquals("€2.99", noAds.productButton.getText().toString());
        assertEquals("€1.99", statistics.productButton.getText().toString());

        // No paid signature is set yet, so this purchase is not verified: the button stays shown
        // and ann's features stay empty.
        device.click("product_button");
        assertTrue(noAds.productButton.isShown());
        assertEquals(Collections.emptySet(), ann.features);

        // Once the signature is set, the statistics purchase is verified and its owned text
        // replaces the button.
        PaidBilling.setPaidSignature("signed by the test");
        device.click("personal_statistics");
        assertFalse(statistics.productButton.isShown());
        assertTrue(statistics.ownedText.isShown());
        assertEquals(Collections.singleton(2), ann.features);
    }
}
