/*
 * Opens the statistics screen logged in as ann and checks the figures it shows against the counts
 * set on her server record. A bought statistics feature lets the screen open, while its absence
 * brings up the purchase offer, which with unpaid billing adds nothing. The first test also
 * follows the opponents page's challenge flow through to a new game.
 */
package com.fenlevex.android.activity.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlevex.android.activity.game.GameActivity_;
import com.fenlevex.android.activity.overview.GamesListActivity_;
import com.fenlevex.android.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;

/** The statistics as a user reaches them: logged in, the games list's statistics button. */
@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {

    private Device device;
    private Account ann;

    @Before
    public void setUp() throws Exception {
        device = Device.start();
        ann = device.server.addUser("ann", "ann@example.com", "secret");
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    /** Ann owns the statistics and has won a game against Bob; she challenges him again. */
    @Test
    public void thePagesShowTheServersCountsAndAChallengeStartsAGame() throws Exception {
        Account bob = device.server.addUser("bob", "bob@example.com", "secret");
        // Feature 2 is the one the statistics screen needs; without it the second test sees the
        // purchase offer.
        ann.features.add(2);
        long game = device.server.startGame(ann, bob);
        device.server.play(game, 2);
        // bob resigns the game, so ann has played one match and won it.
        device.server.resign(bob, game);
        // Four answers a category in the protocol's order (entertainment, geography, history, art,
        // nature, sports): History the best, Art the worst.
        int[] correct = {2, 2, 4, 1, 3, 2};
        // Totals: 6 × 4 = 24 answered and 2+2+4+1+3+2 = 14 correct, which is 14/24 = 58.3%.
        // History at index 2 is 4/4 = 100%, Art at index 3 is 1/4 = 25%, nature is 3/4 = 75%.
        for (int category = 0; category < 6; category++) {
            ann.answered[category] = 4;
            ann.correct[category] = correct[category];
        }
        openStats();

        assertEquals("24", device.text("questionsAnswered"));
        assertEquals("14 (58.3%)", device.text("questionsCorrect"));
        assertEquals("History", device.text("bestCat"));
        assertEquals("Art and literature", device.text("worstCat"));
        assertEquals("History (100.0%)", device.text("category_history"));
        assertEquals("Art and literature (25.0%)", device.text("category_art"));
        assertEquals("Science and nature (75.0%)", device.text("category_nature"));
        device.click("onChangeToMatchesView");
        assertEquals("1", device.text("matchesPlayed"));
        assertEquals("1 (100.0%)", device.text("matchesWon"));
        device.click("onChangeToOpponentsView");
        assertEquals("bob", device.text("opponent_stats_opponent"));
        assertEquals("1", device.text("opponent_stats_won"));

        // Tapping the opponent offers a rematch; confirming, picking the first question pack and
        // choosing a board starts the game against bob.
        device.click("opponent_stats_opponent");
        device.click("on_yes_button");
        device.pick("question_packs_list", 0);
        device.click("select_board_button");
        assertEquals(GameActivity_.class, device.front().getClass());
        assertEquals("bob", device.text("opponent_name_text"));
    }

    @Test
    public void withoutTheFeatureThePurchaseIsOfferedAndStaysUnpaid() throws Exception {
        openStats();
        // Without the feature the purchase dialog opens instead of the statistics.
        assertEquals("Buy statistics", device.text("dialog_title"));

        device.click("on_yes_button");
        assertEquals(GamesListActivity_.class, device.front().getClass());
        // Billing answers unpaid, so the account gains no feature.
        assertTrue(ann.features.isEmpty());
    }

    private void openStats() throws Exception {
        device.logIn("ann@example.com", "secret");
        device.click("statsIcon");
    }
}
