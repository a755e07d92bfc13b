package com.fenlevex.android.domain.model.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.testing.Device;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notification poll (every 10 s, or at once when a push arrives) against the game server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserNotificationsTest {

    private static final String NOTIFICATIONS = "GET /qb/3/users/me/notifications";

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
    public void aPollRefreshesTheUserOnANewerTimestampAndNoneIsMadeWhileLoggedOut() throws Exception {
        device.server.addUser("ann", "ann@example.com", "secret");
        UserNotifications notifications = UserNotifications_.getInstance(app);
        // Logs in without running the start screen, so the user comes from the database that this
        // login fills.
        ServerConnection_.getInstance(app).loginWithEmail("ann@example.com", "secret", null);
        User user = UserDatabase_.getInstance(app).getUser();
        // Refreshing and settling before the first poll sets the baseline timestamp, so that poll
        // finds nothing newer and leaves lastUpdated as it is.
        user.refresh();
        device.settle();
        long lastUpdated = user.lastUpdated;

        poll(notifications, NOTIFICATIONS);
        assertEquals(lastUpdated, user.lastUpdated);

        // A new system message makes the server's data newer, so this poll follows the
        // notifications request with a fetch of the user.
        device.server.systemMessage(device.server.user("ann"), "News", "Hello");
        poll(notifications, NOTIFICATIONS, "GET /qb/3/users/me");
        assertTrue(user.lastUpdated > lastUpdated);
        assertEquals("Hello", user.nextSystemMessage().body);

        user.logout();
        // With no requests given, the expected list is empty: a logged-out poll must reach the
        // server not at all.
        poll(notifications);
    }

    private void poll(UserNotifications notifications, String... requests) throws Exception {
        // Clearing the log first leaves only this poll's requests to compare.
        device.server.requests.clear();
        notifications.pollNow();
        device.settle();
        assertEquals(Arrays.asList(requests), device.server.requests);
    }
}
