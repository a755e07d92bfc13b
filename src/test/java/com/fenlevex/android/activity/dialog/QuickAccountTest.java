package com.fenlevex.android.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.activity.create.SignUpTest;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quick-account panel in the games list, which the games list shows a guest in Tango builds
 * with quick accounts (this build has them off, so the test shows it as the games list would): a
 * Tango user new to the game is a guest, named after the Tango profile; taken and invalid names are
 * refused in the panel, a free one upgrades the guest, links the Tango account again and closes
 * the panel.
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
        Fenlevex_.getInstance().setServerHostOverride("qb2-tango-prod");
        device.launch();
        ConvertUserDialogHandler panel = (ConvertUserDialogHandler) device.front().findViewById(R.id.convert_user_dialog);
        panel.quickCreateAccount((StandardDialogHandler) device.front().findViewById(R.id.standard_dialog));
        device.settle();
        assertEquals("TangoUser", device.text("username_edit_text"));
        device.type("username_edit_text", "a b");
        device.click("username_next_button");
        assertEquals("A username has 2 to 20 letters, digits or underscores.", device.text("error_message"));
        device.type("username_edit_text", "ann");
        device.click("username_next_button");
        assertEquals("That username is taken.", device.text("error_message"));
        device.type("username_edit_text", "quick");
        device.click("username_next_button");

        assertFalse(panel.isShown());
        assertFalse(device.server.user("quick").guest);
        assertEquals("stand-in-tango-account", device.server.user("quick").tangoId);
        SignUpTest.assertNextStartLogsInAs(device, "quick");
    }

    /** Outside the Tango build there is no Tango account to link: the upgrade alone closes the panel. */
    @Test
    public void aFreeNameClosesThePanelOutsideTheTangoBuild() throws Exception {
        device.launch();
        device.click("startButton");
        device.click("layout_back_button");
        ConvertUserDialogHandler panel = (ConvertUserDialogHandler) device.front().findViewById(R.id.convert_user_dialog);
        panel.quickCreateAccount((StandardDialogHandler) device.front().findViewById(R.id.standard_dialog));
        device.settle();
        device.type("username_edit_text", "quick");
        device.click("username_next_button");

        assertFalse(panel.isShown());
        assertFalse(device.server.user("quick").guest);
    }
}
