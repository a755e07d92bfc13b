/*
 * Runs the coin shop on a device logged in as ann with 350 coinz. The games list menu opens
 * BuyCoinzActivity_, clicking a pack buys through PaidBilling, and the balance on ann's server
 * account is checked after each step. PaidBilling.setPaidSignature makes billing return a signed
 * purchase. server.failAll makes the server answer with an error until it is called again with
 * nulls.
 */
package com.fenlevex.android.activity.dialog;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevio.fenlevex.protocol.shared.ResponseError;
import com.fenlevex.android.R;
import com.fenlevex.android.activity.overview.GamesListActivity_;
import com.fenlevex.android.billing.iab.PaidBilling;
import com.fenlevex.android.testing.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;

/**
 * The coin shop, opened from the coinz in the games list's menu: it lists the packs at billing's
 * prices; a purchase goes through the billing stand-in and the game server verifies it before the
 * coinz are granted.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCoinzActivityTest {

    private Device device;
    private Account ann;

    @Before
    public void setUp() throws Exception {
        device = Device.start();
        ann = device.server.addUser("ann", "ann@example.com", "secret");
        // Set before login, so the games list shows 350 from the start.
        ann.coinz = 350;
        device.logIn("ann@example.com", "secret");
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void theShopListsThePacksAndOnlyAVerifiedPurchaseGrantsTheCoinz() throws Exception {
        assertEquals("350", device.text("menu_coinz_icon"));
        device.click("menu_coinz_icon");
        assertEquals(BuyCoinzActivity_.class, device.front().getClass());
        // Each entry joins a pack's text with its button text, which shows the price.
        assertEquals(Arrays.asList("100 coinz €1.00", "500 coinz €4.00", "1200 coinz €9.00"), packs());

        // Clicking the button id presses the first pack, the 100-coinz one. Without a paid
        // signature nothing is granted: the shop stays open and the balance stays at 350.
        device.click("coinz_pack_item_button");
        assertEquals(BuyCoinzActivity_.class, device.front().getClass());
        assertEquals(350, ann.coinz);

        PaidBilling.setPaidSignature("signed by the test");
        device.click("coinz_pack_item_button");
        // Once verified, the first pack adds 100, so 350 becomes 450, and the shop closes back to
        // the games list.
        assertEquals(GamesListActivity_.class, device.front().getClass());
        assertEquals(450, ann.coinz);
        assertEquals("450", device.text("menu_coinz_icon"));
    }

    @Test
    public void aPurchaseTheServerRejectsGrantsNothingAndIsOfferedAgainOnTheGamesList() throws Exception {
        PaidBilling.setPaidSignature("signed by the test");
        device.click("menu_coinz_icon");
        // Set after the shop opens, so only the purchase's verification meets the error.
        device.server.failAll(ResponseError.INVALID_PURCHASE_DATA, "not verified");
        device.click("coinz_pack_item_button");
        assertEquals("Purchase not registered", device.text("dialog_title"));
        assertEquals(350, ann.coinz);

        // Nulls end the forced failures, so the pending purchase can be registered when it is
        // offered again.
        device.server.failAll(null, null);
        // Back on the games list the unregistered purchase is offered again, and Yes grants the
        // 100.
        device.back();
        assertEquals("Pending purchases", device.text("dialog_title"));
        device.click("on_yes_button");
        assertEquals(450, ann.coinz);
        assertEquals("450", device.text("menu_coinz_icon"));
    }

    private List<String> packs() {
        ViewGroup list = (ViewGroup) device.view("buy_coinz_packs");
        List<String> packs = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Both views are found through the same row, so the text and the price come from the
            // same pack.
            packs.add(((TextView) list.getChildAt(i).findViewById(R.id.coinz_pack_item_text)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.coinz_pack_item_button)).getText());
        }
        return packs;
    }
}
