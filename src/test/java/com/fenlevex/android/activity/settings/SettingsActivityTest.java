/*
 * Drives the settings screen end to end on a tablet-width configuration through the Device helper,
 * whose server keeps the Account records that the tests read back to confirm each change reached
 * it. Every test gets a fresh Device from setUp, which also registers ann, and tearDown stops it.
 * openSettings logs ann in, runs the push-registration services and presses the games list's
 * settings icon. runPushService is called again after each notification toggle, because
 * registering and unregistering happen in started services that Robolectric only records and does
 * not run on its own.
 */
package com.fenlevex.android.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.tracking.IolSession;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.GCMIntentService_;
import com.fenlevex.android.activity.overview.GamesListActivity_;
import com.fenlevex.android.activity.overview.WebViewActivity_;
import com.fenlevex.android.activity.start.StarterActivity_;
import com.fenlevex.android.testing.Device;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Account;

/**
 * The settings as a user reaches them: logged in, the games list's settings button. On a tablet
 * (sw600dp), where the e-mail and question language show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class SettingsActivityTest {

    /**
     * The notification test reads this application's "UserPref" preferences, and runPushService
     * polls its shadow for recorded service starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Device device;
    private Account ann;

    @Before
    public void setUp() throws Exception {
        device = Device.start();
        // ann is the record the server keeps, so reading ann.email, ann.password or ann.picture
        // later shows what the server stored, with no further request.
        ann = device.server.addUser("ann", "ann@example.com", "secret");
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void changesEmailPasswordPictureAndQuestionLanguage() throws Exception {
        // bob exists only so that the first e-mail change collides with an address that is already
        // taken.
        device.server.addUser("bob", "bob@example.com", "secret");
        // The picture has to be on the device before the picker is opened later in the test.
        device.addPicture();
        openSettings();

        device.type("emailEditText", "bob@example.com");
        device.enter("emailEditText");
        assertEquals("This e-mail address is already in use.", ShadowToast.getTextOfLatestToast());
        // The refused change must leave the server's copy untouched, so the record is checked as
        // well as the toast.
        assertEquals("ann@example.com", ann.email);
        device.type("emailEditText", "ann@example.org");
        device.enter("emailEditText");
        assertEquals("ann@example.org", ann.email);

        device.type("passwordEditText", "newsecret");
        device.type("passwordAgainEditText", "newsecret");
        // Enter on the repeat field submits the pair, after which the server holds the new
        // password.
        device.enter("passwordAgainEditText");
        assertEquals("newsecret", ann.password);

        device.click("changePictureButton");
        device.pickPicture();
        // The bytes the server stored are decoded, so the 336 by 336 check measures the uploaded,
        // resized image rather than the picture on the device.
        Bitmap uploaded = BitmapFactory.decodeByteArray(ann.picture, 0, ann.picture.length);
        assertEquals(336, uploaded.getWidth());
        assertEquals(336, uploaded.getHeight());

        assertEquals("en", device.text("languageCode"));
        device.click("settingsQuestionLanguages");
        assertEquals("Deutsch", device.text("text1"));
        // Deutsch is the list's first entry, so picking index 0 moves the shown code from "en" to
        // "de".
        device.pick("dialog_list", 0);
        assertEquals("de", device.text("languageCode"));
    }

    /** Notifications off unregisters push, on registers it again; analytics off stops the measurement library, on starts it. */
    @Test
    public void notificationAndAnalyticsSwitches() throws Exception {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = app.getSharedPreferences("UserPref", 0);
        openSettings();
        assertTrue(device.view("notificationsCheckbox").isSelected());
        // The token stored at login is kept so the test can prove that turning notifications on
        // again registers a different one.
        String registered = ann.deviceToken;

        device.click("notificationsLayout");
        // Unregistering runs in a started service, so it has to run before GCMRegistrar's id reads
        // as the empty string.
        runPushService();
        assertFalse(prefs.getBoolean("notificationsEnabled", true));
        assertEquals("", GCMRegistrar.getRegistrationId(app));
        // The sound switch is greyed out while notifications are off, so it is only clicked after
        // they are back on.
        assertFalse(device.view("notificationsSoundLayout").isEnabled());
        device.click("notificationsLayout");
        runPushService();
        assertTrue(prefs.getBoolean("notificationsEnabled", false));
        assertEquals(GCMRegistrar.getRegistrationId(app), ann.deviceToken);
        assertFalse(registered.equals(ann.deviceToken));
        device.click("notificationsSoundLayout");
        assertFalse(prefs.getBoolean("notificationSound", true));

        device.click("settingsAnalytics");
        assertFalse(prefs.getBoolean("analyticsEnabled", true));
        // sent is the number of batches received while analytics was still on, and the later
        // counts are compared against it.
        int sent = device.measurement.awaitBatches(1, 20000).size();
        IolSession.flush();
        device.settle();
        // With analytics off, a flush and settle must add nothing: asking for sent + 1 batches
        // within a second still yields only sent.
        assertEquals(sent, device.measurement.awaitBatches(sent + 1, 1000).size());
        device.click("settingsAnalytics");
        // Leaving settings with analytics back on returns to the games list, so the next flush
        // sends exactly one batch naming GamesListActivity_. For example, with sent at 2 the list
        // holds 3 batches and the one at index 2 names the games list.
        device.back();
        IolSession.flush();
        List<JsonObject> batches = device.measurement.awaitBatches(sent + 1, 20000);
        assertEquals(sent + 1, batches.size());
        assertTrue(batches.get(sent).toString().contains("GamesListActivity_"));
    }

    /** A Tango build logs in through Tango; Facebook connects and disconnects, Tango disconnects (warned: no other way in) and connects. */
    @Test
    public void facebookAndTangoConnectAndDisconnect() throws Exception {
        ann.tangoId = "stand-in-tango-account";
        // Overriding the server host selects the build that logs in through its own account at
        // launch, so this test launches the app instead of calling openSettings.
        Fenlevex_.getInstance().setServerHostOverride("qb2-tango-prod");
        device.launch();
        device.click("settingsIcon");
        assertEquals("Disconnect Tango", device.text("connectDisconnectTangoButton"));

        device.click("facebook_association");
        assertEquals("Disconnect Facebook", device.text("connectDisconnectFacebookButton"));
        assertEquals("100000000000001", ann.facebookId);
        device.click("facebook_association");
        assertEquals("Connect Facebook", device.text("connectDisconnectFacebookButton"));
        assertNull(ann.facebookId);

        device.click("tango_association");
        // Disconnecting the account that the launch login uses is warned of first, and only the
        // yes button goes on to unlink it.
        assertEquals("Your account will be disconnected.", device.text("dialog_message"));
        device.click("on_yes_button");
        assertEquals("Connect Tango", device.text("connectDisconnectTangoButton"));
        assertNull(ann.tangoId);
        device.click("tango_association");
        assertEquals("Disconnect Tango", device.text("connectDisconnectTangoButton"));
    }

    /** Restoring finds no purchase (billing answers unpaid), the terms of service open, and logging out without a password is warned of. */
    @Test
    public void restoreTermsAndLogout() throws Exception {
        openSettings();
        device.click("restorePurchaseButton");
        // Billing answers unpaid, so restoring grants no feature and the purchase button stays on
        // screen.
        assertTrue(ann.features.isEmpty());
        assertTrue(device.view("product_button").isShown());

        device.click("openTos");
        // front() is the activity now on top; going back returns to settings for the logout step.
        assertEquals(WebViewActivity_.class, device.front().getClass());
        device.back();

        device.click("logoutButton");
        // Confirming this warning logs out and leaves the start screen on top.
        assertEquals("You have no account yet. If you log out, your games are lost.", device.text("dialog_message"));
        device.click("on_yes_button");
        assertEquals(StarterActivity_.class, device.front().getClass());
    }

    /**
     * Running the push service between login and the games-list check lets registration finish
     * before settings are opened.
     */
    private void openSettings() throws Exception {
        device.logIn("ann@example.com", "secret");
        runPushService();
        assertEquals(GamesListActivity_.class, device.front().getClass());
        device.click("settingsIcon");
    }

    /** The push service that GCM's registration starts (Robolectric records the start). */
    private void runPushService() throws Exception {
        Intent started;
        // Loops until no recorded start is left, so a service start recorded while another service
        // is being handled is run too.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            // create, handleIntent and destroy run the service's whole life synchronously on the
            // test thread.
            Robolectric.buildIntentService(GCMIntentService_.class, started).create().handleIntent().destroy();
        }
        // Settling afterwards lets work queued by the services finish before callers assert.
        device.settle();
    }
}
