package com.fenlevex.android.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.testing.Device;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing a game: the guest's first game (play as guest from the start screen, against the
 * stand-in's bot), tiles dragged onto the board as a user drags them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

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
    public void aGuestPlacesATileAndAnswersRight() throws Exception {
        device.launch();
        device.click("startButton");
        assertEquals(GameActivity_.class, device.front().getClass());
        assertEquals("Bot", device.text("opponent_name_text"));
        assertEquals("Guest", device.text("my_name_text"));
        assertEquals(5, ((ViewGroup) device.view("menu")).getChildCount());
        assertEquals("End turn", device.text("endTurn"));

        drop(tile("Planets"), 3, 8);
        assertEquals("Which planet is closest to the Sun?", device.text("question_text"));
        device.click("answer_4");
        assertEquals(10, field(device.view("my_score_bouble"), "score"));
        assertEquals(0, field(device.view("opponent_score_bouble"), "score"));

        drop(tile("Football"), 3, 7);
        assertEquals("Wrong category", device.text("dialog_title"));
    }

    private void drop(View tile, int x, int y) throws Exception {
        float[] point = cell(x, y);
        device.drag(tile, device.view("boardView"), point[0], point[1]);
    }

    /** The tile in the player's stash with this topic. */
    private View tile(String topic) {
        ViewGroup tiles = (ViewGroup) device.front().findViewById(R.id.menu);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((TextView) tiles.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(topic)) {
                return tiles.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + topic + " on " + device.screen());
    }

    /** Where the board view shows the middle of the cell (x, y), in its pixels. */
    private float[] cell(int x, int y) throws Exception {
        View board = device.view("boardView");
        float size = (Float) field(board, "cellSize");
        int offset = (Integer) field(board, "boardOffset");
        float[] point = {offset + (x + 0.5f) * size, offset + (y + 0.5f) * size};
        ((Matrix) field(board, "boardToPixelsMatrix")).mapPoints(point);
        return point;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getSuperclass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
