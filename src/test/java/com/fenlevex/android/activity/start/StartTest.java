package com.fenlevex.android.activity.start;

import static org.junit.Assert.assertEquals;

import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start on a fresh install: the splash screen asks the game server stand-in for its status,
 * the server config and the user, finds nobody logged in and opens the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
    public void aFreshInstallRestsOnTheStartScreen() throws Exception {
        device.launch();

        assertEquals(StarterActivity_.class, device.front().getClass());
        assertEquals("Start", device.text("startButton"));
        assertEquals("Log in", device.text("loginLink"));
    }
}
