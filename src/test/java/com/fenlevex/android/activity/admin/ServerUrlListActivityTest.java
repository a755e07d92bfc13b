package com.fenlevex.android.activity.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlevex.android.activity.start.StarterActivity_;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The admin gestures on the start screen, taps in the top half: right, left, right three times
 * each forgets the chosen server; left, right, left opens the environment list, and picking an
 * entry makes it the app's server and restarts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerUrlListActivityTest {

    private Device device;
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserPref", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        device = Device.start();
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void theGesturesResetAndPickTheServer() throws Exception {
        String standIn = prefs.getString("serverUrl", null);
        device.launch();
        taps(0.75f, 0.25f, 0.75f);

        assertEquals("Server url has been reset", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("serverUrl"));

        taps(0.25f, 0.75f, 0.25f);

        assertEquals("Env: stand-in", device.text("url_item_name"));

        device.pick("server_url_list", 0);

        assertEquals(standIn, prefs.getString("serverUrl", null));
        assertEquals(StarterActivity_.class, device.front().getClass());
    }

    /** Three taps at each of these fractions of the width, in the top half. */
    private void taps(float... xs) throws Exception {
        for (float x : xs) {
            for (int i = 0; i < 3; i++) {
                device.tap(x, 0.25f);
            }
        }
    }
}
