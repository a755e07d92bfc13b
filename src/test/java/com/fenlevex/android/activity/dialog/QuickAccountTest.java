package com.fenlevex.android.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenlevex.android.R;
import com.fenlevex.android.activity.create.SignUpTest;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quick-account panel in the games list, which the games list shows a guest in builds with
 * quick accounts (this build has them off, so the test shows it as the games list would): taken
 * and invalid names are refused in the panel, a free one upgrades the guest.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickAccountTest {

    private Device device;

    @Before
    public void setUp() throws Exception {
        device = Device.start();
        device.server.addUser("ann", "ann@example.com", "secret");
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void aFreeNameUpgradesTheGuest() throws Exception {
        SignUpTest.guestOnGamesList(device);
        ConvertUserDialogHandler panel = (ConvertUserDialogHandler) device.front().findViewById(R.id.convert_user_dialog);
        panel.quickCreateAccount((StandardDialogHandler) device.front().findViewById(R.id.standard_dialog));
        device.settle();
        device.type("username_edit_text", "a b");
        device.click("username_next_button");
        assertEquals("A username has 2 to 20 letters, digits or underscores.", device.text("error_message"));
        device.type("username_edit_text", "ann");
        device.click("username_next_button");
        assertEquals("That username is taken.", device.text("error_message"));
        device.type("username_edit_text", "quick");
        device.click("username_next_button");

        assertFalse(device.server.user("quick").guest);
        SignUpTest.assertNextStartLogsInAs(device, "quick");
    }
}
