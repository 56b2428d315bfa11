/*
 * Drives whole games of the card table through GdxTestLoop frames. One test checks how a single
 * game deals and then runs, checking turn order and card matching whenever the current player or
 * the top card changes. The other plays a tournament round started from the PlayMatch setup screen
 * through to the score panel, then reads the stored match back through MainActivity's continue
 * button. The shared Timer is cleared after each test because game tasks outlive the table.
 */
package com.dalrenex.cardwar;

import static com.dalrenex.cardwar.GdxTestLoop.frame;
import static com.dalrenex.cardwar.GdxTestLoop.hand;
import static com.dalrenex.cardwar.GdxTestLoop.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.badlogic.gdx.utils.Timer;
import com.dalrenex.cardwar.GameTypes.CardFace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HurrayActivityTest {

    /**
     * Timer.instance() is shared by every test in the JVM, so tasks a game scheduled are dropped
     * here to keep them from firing during the next test.
     */
    @After
    public void clearTimer() {
        Timer.instance().clear();
    }

    /**
     * True for either wild face; such a card may follow any top card, so the matching check below
     * lets it through.
     */
    static boolean wild(Card card) {
        return card.getValue() == CardFace.WILD || card.getValue() == CardFace.WILD_DRAW_4;
    }

    @Test
    public void singleGameDealsTheTableAndEveryPlayerTakesATurn() throws Exception {
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(3, false, true));

        String[] names = {"Ann", "Bob", "Cy"};
        int[] pictures = {1, 4, 7};
        for (int seat = 1; seat <= 3; seat++) {
            PlayerHand hand = hand(table, seat);
            assertEquals(names[seat - 1], hand.getLabel());
            // Icons are looked up with the picture number minus one, so picture 4 for Bob means
            // icon 3.
            assertSame(table.getApp().getCardSprites().getPlayerIcon(pictures[seat - 1] - 1), hand.getTexture());
            assertEquals(7, hand.getCardCount());
        }
        assertSame(table.getApp().getStage(), table.getDeck().getStage());
        Card top = table.getLastCard();
        assertSame(table.getApp().getStage(), top.getStage());
        // The first top card is never wild, so the loop below can match played cards against its
        // colour and value.
        assertFalse(wild(top));

        PlayerHand human = hand(table, 1);
        PlayerHand current = table.getCurrentPlayer();
        // Seat expected to move next; it is recomputed after every frame because a played card may
        // change the direction.
        int next = table.getNextSeat(false);
        Set<PlayerHand> hadTurn = new HashSet<>();
        boolean humanPlayed = false;
        // Stops once three distinct players have finished a turn and the human has played; the
        // 4000-frame cap turns a stuck game into a failure instead of a hang.
        for (int frame = 0; hadTurn.size() < 3 || !humanPlayed; frame++) {
            assertTrue("every player has had a turn", frame < 4000);
            frame();
            // A change of current player means the previous one finished a turn, so it is recorded
            // and the new seat must be the one predicted before this frame.
            if (table.getCurrentPlayer() != current) {
                assertEquals("turns go round in the current direction", next, table.getCurrentPlayer().getSeat());
                hadTurn.add(current);
                current = table.getCurrentPlayer();
            }
            next = table.getNextSeat(false);
            if (table.getLastCard() != top) {
                Card played = table.getLastCard();
                assertTrue("a played card matches the top card", wild(played)
                        || played.getCardColor() == top.getCardColor() || played.getValue() == top.getValue());
                top = played;
            }
            // Declines a challenge that a computer player's WILD_DRAW_4 offers.
            if (!shown(table, "ColorPicker$QuitButton").isEmpty()) {
                GdxTestLoop.touch(shown(table, "ColorPicker$QuitButton").get(0), 0, 0);
            }
            // Plays once, on the first frame where the human is current and isTurnEnded reports
            // true.
            if (current == human && human.isTurnEnded() && !humanPlayed) {
                // A card of the top card's colour; a DRAW_2 to a DRAW_2, which stacking may demand.
                CardFace face = top.getValue() == CardFace.DRAW_2 ? CardFace.DRAW_2
                        : top.getValue() == CardFace.FIVE ? CardFace.SIX : CardFace.FIVE;
                Card mine = GdxTestLoop.give(table, human, top.getCardColor(), face);
                int held = human.getCardCount();
                // Touching the card must play it at once: it becomes the top card and the hand
                // shrinks by one.
                GdxTestLoop.touch(mine, 0, 0);
                assertSame(mine, table.getLastCard());
                assertEquals(held - 1, human.getCardCount());
                humanPlayed = true;
            }
        }
    }

    @Test
    public void aTournamentRoundFromPlayMatchScoresTheWinnerAndContinueResumesIt() throws Exception {
        GamePrefs prefs = new GamePrefs(RuntimeEnvironment.getApplication(), "cardwar");
        PlayMatch setup = PlaySingleTest.setup(PlayMatch.class);
        PlaySingleTest.pick(setup, R.id.photo2, 10);   // the second seat stays empty
        // The empty name goes with the empty second seat, so only Ann, Cy and Dan take part.
        PlaySingleTest.type(setup, "Ann", "", "Cy", "Dan");
        ((EditText) setup.findViewById(R.id.matchpoint)).setText("1000");
        setup.findViewById(R.id.play).performClick();
        GameTable table = GdxTestLoop.startGame(shadowOf(setup).getNextStartedActivity());

        // Ends the round with one player going out and returns that player, whose label must then
        // appear on the score panel.
        PlayerHand next = EndPanelsTest.goesOut(table, false);   // Cy or Dan, who sit after the empty seat
        // Waits up to 200 steps for the score panel; its texts must hold the winner's label and
        // the points written as "+ " followed by the total.
        GdxTestLoop.until(() -> !shown(table, "ScorePanel").isEmpty(), 200);
        int points = table.getTotalPoints();
        assertTrue(GdxTestLoop.texts(table).containsAll(Arrays.asList(next.getLabel(), "+ " + points)));
        assertTrue(prefs.isTournament());
        // Leaves the table by the panel's next button, after which the match is expected to be
        // stored for resuming.
        EndPanelsTest.backToMenu(table, "ScorePanel$NextButton");
        // Three scores because the empty seat is dropped; if the winner sits in seat 2, the list
        // becomes [0, points, 0].
        List<Integer> scores = new ArrayList<>(Arrays.asList(0, 0, 0));
        scores.set(next.getSeat() - 1, points);

        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so work the menu posted during setup has run before continue is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewById(R.id.continueGame).performClick();
        Intent resumed = shadowOf(menu).getNextStartedActivity();
        // The resumed intent must carry the stored scores and only the three named players, in
        // seat order.
        assertEquals(scores, resumed.getIntegerArrayListExtra("PLAYER_SCORES"));
        assertEquals(Arrays.asList("Ann", "Cy", "Dan"), resumed.getStringArrayListExtra("PLAYER_NAMES"));
    }
}
