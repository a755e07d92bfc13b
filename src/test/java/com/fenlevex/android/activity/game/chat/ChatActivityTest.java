package com.fenlevex.android.activity.game.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlevex.android.activity.game.GameActivity_;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat of a game, opened from the game screen of the guest's first game.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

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
    public void aMessageIsSentAndShown() throws Exception {
        device.launch();
        device.click("startButton");

        device.click("openChat");
        assertEquals(ChatActivity_.class, device.front().getClass());
        assertTrue(device.screen().contains("\"Chat with Bot\""));
        device.type("chatMessage", "Good luck!");
        device.send("chatMessage");
        assertEquals("Good luck!", device.text("message"));
        assertEquals("", device.text("chatMessage"));

        device.back();
        assertEquals(GameActivity_.class, device.front().getClass());
        device.click("openChat");
        assertEquals("Good luck!", device.text("message"));
    }
}
