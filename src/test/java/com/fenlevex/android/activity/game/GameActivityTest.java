/*
 * Plays games through the app's views. Most tests start the guest's first game from the start
 * screen, then drag tiles from the stash (the menu view) onto board cells, answer questions, use
 * lifelines and menus, and read private view fields such as scores through reflection. play turns
 * a cell into pixels using the board view's own cell size, offset and matrix. tile finds a stash
 * tile by its title. device.waitFor lets question time pass.
 */
package com.fenlevex.android.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.activity.overview.GamesListActivity_;
import com.fenlevex.android.testing.Device;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Account;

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
        // Playing as guest opens the first game against Bot straight away.
        device.launch();
        device.click("startButton");
        assertEquals(GameActivity_.class, device.front().getClass());
        assertEquals("Bot", device.text("opponent_name_text"));
        assertEquals("Guest", device.text("my_name_text"));
        // The guest starts with five tiles; combining two of them later leaves four.
        assertEquals(5, ((ViewGroup) device.view("menu")).getChildCount());
        assertEquals("End turn", device.text("endTurn"));

        // Planets fits cell (3, 8); answer_4 is the right answer and is worth 10 points.
        play("Planets", 3, 8, device);
        assertEquals("Which planet is closest to the Sun?", device.text("question_text"));
        device.click("answer_4");
        // score is a private field of the score bubble, read through field.
        assertEquals(10, field(device.view("my_score_bouble"), "score"));
        assertEquals(0, field(device.view("opponent_score_bouble"), "score"));
        // The tutorial bubble after the answer lies whole on the screen.
        View bubble = device.view("bubbleView");
        assertTrue(bubble.isShown() && bubble.getX() >= 0 && bubble.getY() >= 0);

        // A topic the cell does not take is refused with a dialog before any question appears.
        play("Football", 3, 7, device);
        assertEquals("Wrong category", device.text("dialog_title"));
    }

    @Test
    public void wrongAndLateAnswersScoreNothingAndTheLastMoveEndsTheTurn() throws Exception {
        device.launch();
        device.click("startButton");

        play("Planets", 3, 8, device);
        device.click("answer_1");
        device.waitFor(1000);
        play("Planets", 3, 8, device);
        // 31 seconds outlast the time the question allows, so the lifelines are disabled and even
        // the right answer scores nothing.
        device.waitFor(31000);
        assertFalse(device.view("question_lifeline_button").isEnabled());
        device.click("answer_4");
        assertEquals(0, field(device.view("my_score_bouble"), "score"));
        device.waitFor(1000);

        // This right answer is the turn's last move, so the turn ends with a dialog and the End
        // turn button disappears.
        play("Oceans", 3, 8, device);
        device.click("answer_4");
        assertEquals(10, field(device.view("my_score_bouble"), "score"));
        assertEquals("Turn over", device.text("dialog_title"));
        assertTrue(device.screen().indexOf("endTurn") < 0);
    }

    @Test
    public void fiftyFiftyTakesTwoWrongAnswersAwayAndExtraTimeGivesMore() throws Exception {
        device.launch();
        device.click("startButton");

        play("Planets", 3, 8, device);
        // Index 0 is fifty-fifty: two of the three wrong answers are disabled, leaving one, while
        // the right answer stays enabled.
        lifeline(0);
        int enabled = 0;
        for (String answer : new String[] {"answer_1", "answer_2", "answer_3"}) {
            enabled += device.view(answer).isEnabled() ? 1 : 0;
        }
        assertEquals(1, enabled);
        assertTrue(device.view("answer_4").isEnabled());
        assertEquals("180 coinz", device.text("menu_coinz_icon"));

        // Index 1 is extra time for 10 coinz, taking 180 to 170, so an answer after 40 seconds
        // still counts; the right answer itself costs no coinz.
        lifeline(1);
        assertEquals("170 coinz", device.text("menu_coinz_icon"));
        device.waitFor(40000);
        device.click("answer_4");
        assertEquals(10, field(device.view("my_score_bouble"), "score"));
        assertEquals("170 coinz", device.text("menu_coinz_icon"));
    }

    @Test
    public void withoutCoinzALifelineIsRefusedAndTheCoinzShopGrantsNothingUnpaid() throws Exception {
        // 5 coinz is too few for a lifeline, so its use is refused and all answers stay enabled.
        device.server.startCoinz = 5;
        device.launch();
        device.click("startButton");

        play("Planets", 3, 8, device);
        lifeline(0);
        assertEquals("Lifeline not used", device.text("noticeField"));
        assertTrue(device.view("answer_1").isEnabled() && device.view("answer_2").isEnabled());
        device.click("answer_4");
        device.waitFor(1000);
        assertEquals("Out of coinz", device.text("dialog_title"));

        // Yes leads to the coin shop; with no paid purchase the pack grants nothing, so the server
        // still holds 5.
        device.click("on_yes_button");
        device.click("coinz_pack_item_button");
        assertEquals(5, device.server.user(name()).coinz);
    }

    @Test
    public void aTileDroppedOnAnotherCombinesThemAndTheSwapNeedsPoints() throws Exception {
        device.launch();
        device.click("startButton");

        // Dropping one stash tile on another, at point (5, 5) of it, combines them: one tile fewer
        // and a total of 2.
        device.drag(tile("Planets", device), tile("Oceans", device), 5, 5);
        assertEquals(4, ((ViewGroup) device.view("menu")).getChildCount());
        assertEquals("Total: 2", device.text("totalCount"));

        device.click("openMenu");
        device.click("onSwapTiles");
        ((ViewGroup) device.view("swap_questions_menu")).getChildAt(0).performClick();
        // The first swap entry is chosen; with too few points the cost title still counts 0
        // questions.
        assertEquals("You need more points to swap more questions.", device.text("swap_questions_error"));
        assertEquals("Swapping 0 questions costs:", device.text("swap_questions_cost_title"));
        device.click("doCancelSwapQuestions");
        assertTrue(device.screen().indexOf("swap_view") < 0);
    }

    @Test
    public void aTilePutBackOnItselfLeavesTheNextTappedTileAlone() throws Exception {
        device.launch();
        device.click("startButton");

        // A tile dropped back onto itself must leave nothing pending, so tapping another tile
        // afterwards neither combines nor removes anything, and five tiles stay.
        device.drag(tile("Planets", device), tile("Planets", device), 5, 5);
        View oceans = tile("Oceans", device);
        int[] at = new int[2];
        oceans.getLocationInWindow(at);
        View window = device.front().getWindow().getDecorView();
        // tap takes fractions of the window: the tile's centre in window pixels divided by the
        // window's width and height, so a centre at 540 of 1080 gives 0.5.
        device.tap((at[0] + oceans.getWidth() / 2f) / window.getWidth(), (at[1] + oceans.getHeight() / 2f) / window.getHeight());
        assertEquals(5, ((ViewGroup) device.view("menu")).getChildCount());
    }

    @Test
    public void leavingAsksFirstAndTheEndTurnButtonHandsTheTurnOver() throws Exception {
        device.launch();
        device.click("startButton");

        device.back();
        assertEquals("Leave game?", device.text("dialog_title"));
        assertEquals("Do you really want to leave this game?", device.text("dialog_message"));
        assertEquals("Leave", device.text("on_yes_button"));
        device.click("on_no_button");
        assertEquals(GameActivity_.class, device.front().getClass());
        // After No the game stays open. End turn asks first, and Yes hands the turn over, so a
        // later drag is refused with a wait message.
        device.click("endTurn");
        assertEquals("Do you really want to end your turn?", device.text("dialog_message"));
        device.click("on_yes_button");
        assertTrue(device.screen().indexOf("endTurn") < 0);
        play("Planets", 3, 8, device);
        assertEquals("Wait for your turn.", device.text("dialog_message"));
    }

    @Test
    public void aResignedGameIsReopenedSharedAndRemoved() throws Exception {
        device.launch();
        device.click("startButton");

        device.click("openMenu");
        device.click("onResign");
        assertEquals("Do you want to resign this game?", device.text("dialog_message"));
        device.click("on_yes_button");
        assertEquals("Defeat", device.text("dialog_title"));
        device.click("dismiss");
        device.click("layout_back_button");
        // The resigned game stays in the list as a loss and can be opened again to share it or
        // remove it.
        assertEquals("You lost against Bot", device.text("title"));
        device.click("viewContainer");
        assertEquals(GameActivity_.class, device.front().getClass());

        device.click("share_fb_in_game_button");
        assertTrue(device.screen().contains("toast \"Posted on Facebook.\""));
        device.click("remove_game_in_game_button");
        assertEquals(GamesListActivity_.class, device.front().getClass());
        assertTrue(device.screen().contains("\"No games yet\""));
        assertTrue(device.screen().indexOf("You lost against Bot") < 0);
    }

    @Test
    public void aFinishedGameAgainstAPlayerIsRematched() throws Exception {
        Account ann = device.server.addUser("ann", "ann@example.com", "secret");
        // ann and bob have a game on the server before login, so the list opens with it in
        // viewContainer.
        device.server.startGame(ann, device.server.addUser("bob", "bob@example.com", "secret"));
        device.logIn("ann@example.com", "secret");
        device.click("viewContainer");
        device.click("openMenu");
        device.click("onResign");
        device.click("on_yes_button");
        assertEquals("Rematch", device.text("on_yes_button"));

        // The rematch asks for a question pack and a board; the new game is against bob, and it is
        // ann's turn.
        device.click("on_yes_button");
        device.pick("question_packs_list", 0);
        device.click("select_board_button");
        assertEquals(GameActivity_.class, device.front().getClass());
        assertEquals("bob", device.text("opponent_name_text"));
        assertEquals("End turn", device.text("endTurn"));
    }

    @Test
    public void tipsAndTricksShowAndClose() throws Exception {
        device.launch();
        device.click("startButton");

        device.click("openMenu");
        device.click("onTipsAndTricks");
        assertEquals(TipsAndTricksActivity_.class, device.front().getClass());
        device.click("close_button");
        assertEquals(GameActivity_.class, device.front().getClass());
    }

    /** The guest's name, under which the stand-in knows them. */
    private String name() {
        // Mode 0 is MODE_PRIVATE; reads the guest's name from the UserPref file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserPref", 0).getString("username", null);
    }

    private void lifeline(int index) throws Exception {
        ViewGroup lifelines = (ViewGroup) device.view("lifelinesContainer");
        lifelines.getChildAt(index).findViewById(R.id.question_lifeline_button).performClick();
        // Settles so that the lifeline's effect is on screen before the test checks it.
        device.settle();
    }

    /** Drags the tile of the player's stash with this topic onto the cell (x, y) of the board. */
    public static void play(String topic, int x, int y, Device device) throws Exception {
        play(tile(topic, device), x, y, device);
    }

    private static void play(View tile, int x, int y, Device device) throws Exception {
        View board = device.view("boardView");
        float size = (Float) field(board, "cellSize");
        int offset = (Integer) field(board, "boardOffset");
        // Centre of cell (x, y) in board units: with offset 10 and size 40, cell (3, 8) gives
        // (150, 350), which the matrix then maps to pixels for the drag.
        float[] point = {offset + (x + 0.5f) * size, offset + (y + 0.5f) * size};
        ((Matrix) field(board, "boardToPixelsMatrix")).mapPoints(point);
        device.drag(tile, board, point[0], point[1]);
    }

    /** The tile in the player's stash with this topic. */
    private static View tile(String topic, Device device) {
        ViewGroup tiles = (ViewGroup) device.front().findViewById(R.id.menu);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((TextView) tiles.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(topic)) {
                return tiles.getChildAt(i);
            }
        }
        // Fails with the screen dump, so a missing tile shows what the stash held.
        throw new AssertionError("no tile " + topic + " on " + device.screen());
    }

    private static Object field(Object owner, String name) throws Exception {
        // The field is declared on the superclass of the view's runtime class, so getDeclaredField
        // on getClass() alone would not find it; setAccessible opens the private field.
        Field field = owner.getClass().getSuperclass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
