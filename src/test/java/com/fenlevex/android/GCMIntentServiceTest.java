/*
 * Drives push handling on a logged-in device. setUp logs ann in through ServerConnection_ and
 * refreshes the stored user. Each test then pushes a message by key and sender. The results are
 * read from the shadow NotificationManager, where a notification's id is the hash code of the
 * sender's name, and from the list of requests the server received.
 */
package com.fenlevex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fenlevex.android.activity.start.SplashActivity_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push as the platform delivers it: GCM's broadcasts reach the manifest's receiver, which starts
 * GCMIntentService_ (Robolectric records the start; the test runs the service).
 */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Device device;

    @Before
    public void setUp() throws Exception {
        // Device owns the server the app talks to; tearDown stops it after each test.
        device = Device.start();
        device.server.addUser("ann", "ann@example.com", "secret");
        // Logged in as the login screens do it, without the games list that they go on to.
        UserNotifications_.getInstance(app);
        ServerConnection_.getInstance(app).loginWithEmail("ann@example.com", "secret", null);
        UserDatabase_.getInstance(app).getUser().refresh();
        device.settle();
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void aMessageShowsItsNotificationWhichOpensTheAppAndPolls() throws Exception {
        device.push("APNS_your_turn", "Bob");
        // The push makes the app poll the notifications endpoint, so the last request shows that
        // the service ran.
        assertEquals("GET /qb/3/users/me/notifications", lastRequest());

        Notification notification = notification("Bob");
        assertEquals("It is your turn against Bob.", device.text(notification));
        // Sending the content intent does what a tap would; Robolectric records the started
        // activity instead of launching it, and that activity must be the splash screen.
        notification.contentIntent.send();
        assertEquals(SplashActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsOffUnknownKeysAndEmptyChatMessagesShowNothingOrPollNot() throws Exception {
        // With notifications turned off nothing is shown, yet the poll still happens.
        new UserPref_(app).notificationsEnabled().put(false);
        device.push("APNS_game_won", "Bob");
        assertNull(notification("Bob"));
        assertEquals("GET /qb/3/users/me/notifications", lastRequest());

        new UserPref_(app).notificationsEnabled().put(true);
        device.push("APNS_unknown", "Carl");
        assertNull(notification("Carl"));

        // Cleared first, so an empty list proves that a chat push with empty text sends no request
        // at all.
        device.server.requests.clear();
        device.push("APNS_chat_message", "Dora", "");
        assertTrue(device.server.requests.isEmpty());
    }

    private Notification notification(String p0) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks a notification up by the hash code of the sender's name, the id these tests
        // expect; the result is null when nothing was posted under that id.
        return shadowOf(manager).getNotification(p0.hashCode());
    }

    private String lastRequest() {
        // The most recent request; an empty list would throw IndexOutOfBoundsException here.
        return device.server.requests.get(device.server.requests.size() - 1);
    }
}
