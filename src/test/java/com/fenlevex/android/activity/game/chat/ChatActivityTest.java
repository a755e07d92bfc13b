/*
 * Drives the chat screen through the test device: one test sends a message as the guest in the
 * first game and checks that it is still there after leaving and reopening the chat, the other
 * seeds a message from bob and checks that ann sees it and that its notification goes once it is
 * read. Each test starts a fresh device in setUp and stops it in tearDown, so no test sees
 * another's server state.
 */
package com.fenlevex.android.activity.game.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlevex.android.activity.game.GameActivity_;
import com.fenlevex.android.testing.Device;

import standin.Account;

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
        // Entering sends the typed text; the field is then expected to be empty again, as the
        // assertion below checks.
        device.enter("chatMessage");
        assertEquals("Good luck!", device.text("message"));
        assertEquals("", device.text("chatMessage"));

        device.back();
        assertEquals(GameActivity_.class, device.front().getClass());
        // Reopening the chat from the game screen must show the sent message again, so it outlived
        // the chat screen that sent it.
        device.click("openChat");
        assertEquals("Good luck!", device.text("message"));
    }

    @Test
    public void theOpponentsMessageIsShownAndMarkedRead() throws Exception {
        Account ann = device.server.addUser("ann", "ann@example.com", "secret");
        Account bob = device.server.addUser("bob", "bob@example.com", "secret");
        // startGame returns the new game's id, which is passed straight to chat so that bob's
        // message belongs to that game.
        device.server.chat(bob, device.server.startGame(ann, bob), "Hi ann");
        device.logIn("ann@example.com", "secret");
        device.click("viewContainer");

        device.click("layout_chat_notification_button");
        assertEquals("Hi ann", device.text("message"));
        device.back();
        assertEquals("Chat", device.text("openChat"));
        device.click("layout_back_button");
        // The notification is checked by its id being absent from the screen text after the
        // message was read.
        assertTrue(device.screen().indexOf("chatNotification") < 0);
    }
}
