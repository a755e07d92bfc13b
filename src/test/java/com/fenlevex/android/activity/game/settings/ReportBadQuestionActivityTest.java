/*
 * Plays the guest's first game up to a question, reports that question from the game menu, and
 * checks both the confirmation dialog and the report the server stored. The report screen shows
 * the question in play, so the test reaches it by answering through GameActivityTest.play before
 * the menu is opened.
 */
package com.fenlevex.android.activity.game.settings;

import static org.junit.Assert.assertEquals;

import com.fenlevex.android.activity.game.GameActivityTest;
import com.fenlevex.android.activity.game.GameActivity_;
import com.fenlevex.android.testing.Device;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reporting a bad question from the game screen's menu, in the guest's first game.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportBadQuestionActivityTest {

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
    public void aQuestionOfTheGameIsReported() throws Exception {
        device.launch();
        device.click("startButton");
        GameActivityTest.play("Planets", 3, 8, device);
        device.click("answer_4");
        device.waitFor(1000);
        device.click("openMenu");
        device.click("onReportQuestion");
        assertEquals("Which planet is closest to the Sun?", device.text("question_text"));
        device.type("reason", "Pluto was closer once");
        device.enter("reason");
        assertEquals("Thank you, the question was reported.", device.text("dialog_message"));
        device.click("on_yes_button");
        assertEquals(GameActivity_.class, device.front().getClass());
        // The server keeps exactly one report, and that entry ends with the reason typed above.
        assertEquals(Arrays.asList("15: Pluto was closer once"), device.server.questionReports);
    }
}
