/*
 * Plays rounds through the real HurrayActivity with GdxTestLoop and checks the end panels and the
 * statistics GamePrefs stores. goesOut leaves the human, or the next computer player, with one
 * card and plays it, and backToMenu presses a panel button and waits for the activity to finish.
 * The first test runs two single games against one prefs object, so the counts add up across them.
 * The second starts a tournament already past its target and follows the score panel, the result
 * and the ad back to the menu.
 */
package com.dalrenex.cardwar;

import static com.dalrenex.cardwar.GdxTestLoop.give;
import static com.dalrenex.cardwar.GdxTestLoop.hand;
import static com.dalrenex.cardwar.GdxTestLoop.humanTurn;
import static com.dalrenex.cardwar.GdxTestLoop.shown;
import static com.dalrenex.cardwar.GdxTestLoop.texts;
import static com.dalrenex.cardwar.GdxTestLoop.touch;
import static com.dalrenex.cardwar.GdxTestLoop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Timer;
import com.dalrenex.cardwar.GameTypes.CardFace;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the table shows and stores when a hand empties, and the way back to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EndPanelsTest {

    /**
     * This opens the same "cardwar" preferences the game uses, so the tests can preset values and
     * read back what the game stored.
     */
    private final GamePrefs prefs = new GamePrefs(RuntimeEnvironment.getApplication(), "cardwar");

    @After
    public void clearTimer() {
        // Timer.instance() is shared across tests, so clearing it keeps one test's tasks from
        // firing in the next.
        Timer.instance().clear();
    }

    /** The human, or the player after the human, is left with one card and plays it: the round ends. */
    static PlayerHand goesOut(GameTable table, boolean human) throws Exception {
        humanTurn(table);
        // Seat 1 is the human's hand; otherwise getNextSeat(false) picks the player after the
        // human.
        PlayerHand player = hand(table, human ? 1 : table.getNextSeat(false));
        GdxTestLoop.emptyHand(player);
        CardFace face = TableRulesTest.otherNumber(table.getLastCard().getValue());
        Card last = give(table, player, table.getLastCard().getCardColor(), human ? face : CardFace.SEVEN);
        // The human's card is on the stage and can be touched at its centre, while a computer's is
        // off the stage and is played through TableRulesTest.play.
        if (human) {
            touch(last, 0, 0);
        } else {
            TableRulesTest.play(table, face);
        }
        return player;
    }

    /** Presses the shown panel's button; the table goes back to the menu. */
    static void backToMenu(GameTable table, String button) throws Exception {
        HurrayActivity activity = (HurrayActivity) Gdx.app;
        touch(shown(table, button).get(0), 0, 0);
        // showMenu posts finish to the UI thread, so frames run until isFinishing turns true, up
        // to 20 of them.
        until(activity::isFinishing, 20);
    }

    @Test
    public void aSingleGameShowsTheWinnerAndRecordsGamesWinsAndTheBestTime() throws Exception {
        // A best time of 1000 is preset, and the first game, which Bob wins, must leave it
        // unchanged.
        prefs.setBestTime(1000);
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(2, false, false));
        goesOut(table, false);
        until(() -> !shown(table, "ResultPanel").isEmpty(), 200);
        // Bob is the second name singleGame sends, so the winning computer is shown by name and
        // "You" is absent.
        assertTrue(texts(table).containsAll(Arrays.asList("Bob", "won")));
        assertFalse(texts(table).contains("You"));
        // The order is played, won, best time: one game played, none won, best time still 1000.
        assertEquals(Arrays.asList(1, 0, 1000), Arrays.asList(prefs.getPlayedSingle(), prefs.getWonSingle(), prefs.getBestTime()));
        backToMenu(table, "ResultPanel$ContinueButton");

        GameTable second = GdxTestLoop.startGame(GdxTestLoop.singleGame(2, false, false));
        goesOut(second, true);
        until(() -> !shown(second, "ResultPanel").isEmpty(), 200);
        // The winning time is read from the shown TimerLabel, so the check holds however many
        // seconds the game took.
        int seconds = ((TimerLabel) shown(second, "TimerLabel").get(0)).getSeconds();
        assertTrue(texts(second).containsAll(Arrays.asList("You", "won", "Time " + seconds, "Best time " + seconds)));
        // The second game adds to the first, giving 2 played and 1 won, and its time is now the
        // best time.
        assertEquals(Arrays.asList(2, 1, seconds), Arrays.asList(prefs.getPlayedSingle(), prefs.getWonSingle(), prefs.getBestTime()));
    }

    @Test
    public void reachingTheMatchPointEndsTheTournamentWithTheResultAndTheMenuAfterTheAd() throws Exception {
        prefs.setTournament(true);
        // With target 0 and a starting score of 5, the human's total is already past the match
        // point when this round ends.
        prefs.setMatchPoint("0");
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(2, false, false)
                .putExtra("MATCH_POINT", 0).putExtra("PLAYER_SCORES", new ArrayList<>(Arrays.asList(5, 0))));
        goesOut(table, true);
        until(() -> !shown(table, "ScorePanel").isEmpty(), 200);
        int points = table.getTotalPoints();
        // The row shows "+ points" and the new sum, e.g. a 12-point round shows "+ 12" and "17".
        assertTrue(texts(table).containsAll(Arrays.asList("Scores (Target 0)", "+ " + points, "" + (5 + points))));
        // prefs holds only this round's points for player 0, without the 5 passed in
        // PLAYER_SCORES.
        assertEquals(points, prefs.getPlayerScore(0));
        // Ending the tournament clears the tournament flag.
        assertFalse(prefs.isTournament());
        List<Object> drawn = new ArrayList<>();
        // The proxy records the first argument of every Batch call, which is the region drawn, in
        // call order.
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] {Batch.class},
                (proxy, method, args) -> { drawn.add(args[0]); return null; });
        shown(table, "ScorePanel$ScoreRow").get(0).draw(batch, 1);   // the human's: icon, filled part, rest
        assertSame(table.getApp().getCardSprites().getRectangle1Region(), drawn.get(1));

        touch(shown(table, "ScorePanel$NextButton").get(0), 0, 0);
        assertTrue(texts(table).containsAll(Arrays.asList("You", "won")));
        assertEquals(Arrays.asList(1, 1, 0), Arrays.asList(prefs.getPlayedMatches(), prefs.getWonMatches(), prefs.getPlayedSingle()));
        // The ad is non-null here because singleGame sends REMOVE_ADS false.
        InterstitialAd ad = ((HurrayActivity) Gdx.app).getInterstitialAd();
        ad.loadForTest();
        backToMenu(table, "ResultPanel$ContinueButton");
        assertFalse(ad.isLoaded());   // shown and closed before the menu
    }
}
