/*
 * Sends the broadcasts that the messaging library would deliver and checks how the manifest's
 * receivers react. Started activities are read from the application shadow's record, and
 * device.settle runs after each send so the receivers have handled it before anything is checked.
 */
package com.fenlevex.android.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenlevex.android.activity.start.SplashActivity_;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Appboy's broadcasts reaching the manifest's receivers: push, and the click on an in-app message.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBoyNotificationListenerTest {

    private final Application app = RuntimeEnvironment.getApplication();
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
    public void anOpenedNotificationStartsTheMainActivityAndAReceivedOneNothing() throws Exception {
        // Action names are built from the package name, so they match the receivers declared for
        // this app.
        app.sendBroadcast(new Intent(app.getPackageName() + ".intent.APPBOY_PUSH_RECEIVED"));
        device.settle();
        // A push that has merely been received starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(app.getPackageName() + ".intent.APPBOY_NOTIFICATION_OPENED").putExtra("cid", "campaign-1"));
        device.settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity_.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is needed to start an activity from a receiver, and CLEAR_TOP with SINGLE_TOP
        // reuses a splash already on the stack instead of adding another.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void anInAppMessageClickOpensTheNewsFeedOnTheGamesList() throws Exception {
        device.server.addUser("ann", "ann@example.com", "secret");
        // Logging in first puts the games list on top, which is where the clicked message opens
        // the feed dialog.
        device.logIn("ann@example.com", "secret");

        app.sendBroadcast(new Intent(app.getPackageName() + ".intent.APPBOY_SLIDEUP_CLICKED"));
        device.settle();
        assertTrue(device.view("appboy_dialog").isShown());
    }
}
