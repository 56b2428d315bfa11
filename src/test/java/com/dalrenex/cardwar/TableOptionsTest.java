/*
 * Robolectric tests that play two-player games on the libGDX table through GdxTestLoop, which
 * starts the game, steps frames, reads shown texts and actors, and sends touches. Each test starts
 * a game with an optional rule extra and rebuilds hands at the human's turn with emptyHand and
 * give, so only the card under test can be played. It then waits frame by frame with until for the
 * computer to act. Where the computer's choice is random, the test watches for both outcomes and
 * checks the one that happened. The shared libGDX Timer is cleared after each test, so tasks one
 * game scheduled never run in the next.
 */
package com.dalrenex.cardwar;

import static com.dalrenex.cardwar.GdxTestLoop.emptyHand;
import static com.dalrenex.cardwar.GdxTestLoop.frame;
import static com.dalrenex.cardwar.GdxTestLoop.give;
import static com.dalrenex.cardwar.GdxTestLoop.hand;
import static com.dalrenex.cardwar.GdxTestLoop.humanTurn;
import static com.dalrenex.cardwar.GdxTestLoop.shown;
import static com.dalrenex.cardwar.GdxTestLoop.texts;
import static com.dalrenex.cardwar.GdxTestLoop.touch;
import static com.dalrenex.cardwar.GdxTestLoop.until;
import static com.dalrenex.cardwar.TableRulesTest.otherColour;
import static com.dalrenex.cardwar.TableRulesTest.otherNumber;
import static com.dalrenex.cardwar.TableRulesTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Timer;
import com.dalrenex.cardwar.GameTypes.CardColor;
import com.dalrenex.cardwar.GameTypes.CardFace;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The optional rules (Hurray, challenges, stacking) and the table's own settings, played as the human plays them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TableOptionsTest {

    @After
    public void clearTimer() {
        Timer.instance().clear();
    }

    private static GameTable twoPlayers(String rule) throws Exception {
        // In every test here, seat 1 is the human and seat 2 is Bob.
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(2, false, false).putExtra(rule, true));
        // Bob may not open with a dealt WILD_DRAW_4: with challenges on it would ask the human first.
        PlayerHand bob = hand(table, 2);
        for (Card card : GdxTestLoop.cards(bob)) {
            if (card.getValue() == CardFace.WILD_DRAW_4) {
                bob.removeCard(card);
                card.remove();
            }
        }
        return table;
    }

    /** Bob's hand becomes these cards and two that match no FIVE or SIX of the top colour. */
    private static void bobHolds(GameTable table, PlayerHand bob, CardFace... faces) {
        // The NINE and EIGHT go to the two colours after the top colour. Once the human plays a
        // FIVE or SIX of the top colour, they match it neither by colour nor by face, so the given
        // faces are Bob's only plays.
        CardColor colour = table.getLastCard().getCardColor();
        emptyHand(bob);
        for (CardFace face : faces) {
            give(table, bob, colour, face);
        }
        give(table, bob, otherColour(colour), CardFace.NINE);
        give(table, bob, otherColour(otherColour(colour)), CardFace.EIGHT);
    }

    @Test
    public void anEarlyHurrayIsRefusedAndAComputerThatPlaysWithoutTheCallIsCaughtAndDrawsTwo() throws Exception {
        GameTable table = twoPlayers("ENABLE_UNO");
        humanTurn(table);
        PlayerHand human = hand(table, 1);
        PlayerHand bob = hand(table, 2);

        touch(table.getHurrayButton(), 0, 0);   // seven cards: too early
        assertFalse(table.getDialogPanel().isVisible());
        emptyHand(human);
        CardColor colour = table.getLastCard().getCardColor();
        // otherNumber avoids the top face, so this card matches by colour only. Playing it leaves
        // the human one card, which is what the Hurray is for.
        Card mine = give(table, human, colour, otherNumber(table.getLastCard().getValue()));
        give(table, human, otherColour(colour), CardFace.NINE);
        touch(table.getHurrayButton(), 0, 0);   // two cards: the button works again
        assertTrue(table.getDialogPanel().isVisible());
        // Waits for the Hurray dialog to close before the human plays.
        until(() -> !table.getDialogPanel().isVisible() && human.isTurnEnded(), 100);

        emptyHand(bob);
        Card bobs = give(table, bob, colour, CardFace.SEVEN);
        give(table, bob, otherColour(colour), CardFace.EIGHT);
        bob.setHurrayCalled(true);   // Bob will not call
        touch(mine, 0, 0);
        // Bob's SEVEN is his only card of the top colour, so he plays it and is left with one
        // card.
        until(() -> table.getLastCard() == bobs, 200);
        touch(shown(table, "EndTurnButton").get(0), 0, 0);   // caught while the card flies
        // The penalty message must appear within 40 frames of the catch.
        until(() -> texts(table).contains("Missed Hurray"), 40);
        until(() -> table.getCurrentPlayer() == human, 200);
        // One card left plus two drawn for the missed call makes 3.
        assertEquals(3, bob.getCardCount());
    }

    @Test
    public void aComputerWithTwoCardsCallsHurrayAsItsCodeHasItAndACalledHandIsNotCaught() throws Exception {
        GameTable table = twoPlayers("ENABLE_UNO");
        humanTurn(table);
        PlayerHand bob = hand(table, 2);
        CardColor colour = table.getLastCard().getCardColor();
        emptyHand(bob);
        Card bobs = give(table, bob, colour, CardFace.SEVEN);
        give(table, bob, otherColour(colour), CardFace.EIGHT);
        play(table, otherNumber(table.getLastCard().getValue()));

        // Bob calls on seven of ten turns like this one (his own Random): either way he plays the card.
        boolean called = false;
        // Frames are stepped one at a time rather than with until, so a dialog that opens and
        // closes before Bob's card lands is still seen. 400 frames bound the wait.
        for (int frames = 0; table.getLastCard() != bobs; frames++) {
            assertTrue(frames < 400);
            frame();
            called |= table.getDialogPanel().isVisible();
        }
        if (called) {
            // The human presses the same button that caught Bob in the test above; Bob still ends
            // on one card, so a called hand is not penalised.
            touch(shown(table, "EndTurnButton").get(0), 0, 0);
        }
        until(() -> table.getCurrentPlayer() != bob, 200);
        assertEquals(1, bob.getCardCount());
    }

    /**
     * On the human's turn Bob is left with a WILD_DRAW_4 and two cards that match nothing; the human
     * plays a number of the top colour, Bob covers it with the WILD_DRAW_4. Returns the covered card.
     */
    private static Card bobCoversWithWildDrawFour(GameTable table, PlayerHand bob) throws Exception {
        humanTurn(table);
        bobHolds(table, bob, CardFace.WILD_DRAW_4);
        // Bob's NINE and EIGHT match neither this colour nor this face, so his WILD_DRAW_4 is his
        // only play.
        Card covered = play(table, otherNumber(table.getLastCard().getValue()));
        // The colour picker with a confirm button is where the human is asked whether to
        // challenge.
        until(() -> !shown(table, "ColorPicker$ConfirmButton").isEmpty(), 200);
        assertTrue(texts(table).contains("Challenge Bob on this colour"));
        return covered;
    }

    @Test
    public void theHumanChallengesAWildDrawFourAndWinsOnlyWhenItsPlayerHeldTheCoveredColour() throws Exception {
        GameTable table = twoPlayers("ENABLE_CHALLENGES");
        PlayerHand human = hand(table, 1);
        PlayerHand bob = hand(table, 2);

        bobCoversWithWildDrawFour(table, bob);
        // Bob held no card of the covered colour, so the challenge fails: 4 for the card plus 2 as
        // the penalty, 6 in all.
        int held = human.getCardCount();
        touch(shown(table, "ColorPicker$ConfirmButton").get(0), 0, 0);
        assertTrue(texts(table).contains("Challenge lost"));
        touch(shown(table, "BattleResultPanel$ContinueButton").get(0), 0, 0);
        until(() -> table.getCurrentPlayer() == bob, 200);
        assertEquals(held + 6, human.getCardCount());

        Card covered = bobCoversWithWildDrawFour(table, bob);
        // Given after Bob played, so when the challenge is checked his hand holds the covered
        // colour and the challenge succeeds.
        give(table, bob, covered.getCardColor(), CardFace.ONE);   // held the covered colour
        held = human.getCardCount();
        touch(shown(table, "ColorPicker$ConfirmButton").get(0), 0, 0);
        assertTrue(texts(table).contains("Challenge won"));
        touch(shown(table, "BattleResultPanel$ContinueButton").get(0), 0, 0);
        // Bob's two leftover cards, this ONE and the four drawn make 7.
        until(() -> bob.getCardCount() == 7, 200);
        humanTurn(table);   // the challenger goes on
        assertEquals(held, human.getCardCount());

        bobCoversWithWildDrawFour(table, bob);
        held = human.getCardCount();
        // Declining the challenge costs only the four the card demands.
        touch(shown(table, "ColorPicker$QuitButton").get(0), 0, 0);
        until(() -> table.getCurrentPlayer() == bob, 200);
        assertEquals(held + 4, human.getCardCount());
        assertFalse(texts(table).contains("Challenge won") || texts(table).contains("Challenge lost"));
    }

    @Test
    public void aComputerMayChallengeTheHumansWildDrawFourAsItsCodeHasIt() throws Exception {
        GameTable table = twoPlayers("ENABLE_CHALLENGES");
        humanTurn(table);
        PlayerHand human = hand(table, 1);
        PlayerHand bob = hand(table, 2);
        table.setLastCard(new Card(CardColor.RED, CardFace.SEVEN, table));
        give(table, human, CardColor.RED, CardFace.FIVE);   // held: the human's WILD_DRAW_4 is a bluff
        Card wild = give(table, human, CardColor.RED, CardFace.WILD_DRAW_4);
        // The count once the wild has left the hand: for example, 9 cards become 8. Whoever draws
        // ends at their own count plus 4.
        int humanHeld = human.getCardCount() - 1;
        int bobHeld = bob.getCardCount();

        touch(wild, 0, 0);   // allowed with challenges on, though red is held
        touch(shown(table, "SuitPickerPanel$SuitButton").get(CardColor.BLUE.ordinal()), 0, 0);
        // Bob challenges one in six times (his own Random): then the human, who held red, draws four.
        Set<String> seen = new HashSet<>();
        // The loop ends when either hand changes count. Texts are gathered every frame because a
        // message may show only briefly.
        for (int frames = 0; human.getCardCount() == humanHeld && bob.getCardCount() == bobHeld; frames++) {
            assertTrue(frames < 400);
            frame();
            seen.addAll(texts(table));
        }
        boolean challenged = seen.contains("Draw 4 challenged");
        // A challenge against a human who held red must be won by Bob.
        assertEquals(challenged, seen.contains("Challenge won"));
        PlayerHand drawer = challenged ? human : bob;
        int drawn = (challenged ? humanHeld : bobHeld) + 4;
        until(() -> drawer.getCardCount() == drawn, 200);
    }

    @Test
    public void withoutChallengesAWildDrawFourIsRefusedWhileTheTopColourIsHeldAndNoneIsChallenged() throws Exception {
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(2, false, false));
        humanTurn(table);
        PlayerHand human = hand(table, 1);
        table.setLastCard(new Card(CardColor.RED, CardFace.SEVEN, table));
        Card red = give(table, human, CardColor.RED, CardFace.FIVE);
        // The red FIVE the human holds makes this WILD_DRAW_4 illegal without challenges, whatever
        // the wild's own colour.
        Card wild = give(table, human, CardColor.GREEN, CardFace.WILD_DRAW_4);

        touch(wild, 0, 0);
        assertTrue(GdxTestLoop.cards(human).contains(wild));
        // No colour picker opened, so the play was refused outright.
        assertTrue(shown(table, "SuitPickerPanel$SuitButton").isEmpty());

        // None of Bob's other cards is red, so his WILD_DRAW_4 passes the rule that refused the
        // human's.
        bobHolds(table, hand(table, 2), CardFace.WILD_DRAW_4);
        // Minus one for the red FIVE about to be played: for example, 9 becomes 8, then 12 after
        // Bob's draw four.
        int held = human.getCardCount() - 1;
        touch(red, 0, 0);
        until(() -> human.getCardCount() == held + 4, 200);   // drawn at once: no challenge waits for an answer
    }

    @Test
    public void stackedDrawTwosAreAnsweredOnlyWithADrawTwoAndTheNextPlayerDrawsTheSum() throws Exception {
        GameTable table = twoPlayers("ENABLE_STACKING");
        humanTurn(table);
        PlayerHand human = hand(table, 1);
        PlayerHand bob = hand(table, 2);
        bobHolds(table, bob, CardFace.DRAW_2);
        // A green DRAW_2 answers by its face, whatever the top colour.
        Card answer = give(table, human, CardColor.GREEN, CardFace.DRAW_2);
        // Matches the top colour, yet it is refused later because a pending stack only accepts a
        // DRAW_2.
        Card other = give(table, human, table.getLastCard().getCardColor(), CardFace.FIVE);

        play(table, CardFace.DRAW_2);
        // Bob's two remaining cards are the NINE and EIGHT, so he must have stacked his DRAW_2.
        until(() -> bob.getCardCount() == 2, 200);   // Bob answered with his DRAW_2
        humanTurn(table);
        touch(other, 0, 0);
        assertTrue(GdxTestLoop.cards(human).contains(other));
        touch(answer, 0, 0);
        assertSame(answer, table.getLastCard());
        // Three DRAW_2 cards are stacked, so Bob draws 2 + 2 + 2 = 6, ends with 8, and the turn
        // comes back to the human.
        until(() -> table.getCurrentPlayer() == human && bob.getCardCount() == 2 + 6, 300);
    }

    @Test
    public void theTableSettingsChangeTheGameAndAreStored() throws Exception {
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(2, false, false));
        GamePrefs prefs = new GamePrefs(RuntimeEnvironment.getApplication(), "cardwar");
        // The background track is fetched from the running game's asset manager, so its playing
        // state can be checked directly.
        Music music = ((WarGameScreen) com.badlogic.gdx.Gdx.app.getApplicationListener()).getAssets()
                .get("data/sound/background.mp3", Music.class);
        assertTrue(music.isPlaying());

        // Opens the table menu. The option button and the three toggles touched next set speed to
        // slow, turn sound and music off, and turn dragging on. Touching the header closes the
        // view.
        touch(shown(table, "MenuButton").get(0), 0, 0);
        assertTrue(table.getTableView().isVisible());
        touch(shown(table, "TableView$OptionButton").get(0), 0, 0);
        touch(shown(table, "TableView$ToggleIcon").get(0), 0, 0);
        touch(shown(table, "TableView$ToggleIcon").get(1), 0, 0);
        touch(shown(table, "TableView$LabeledToggle").get(0), 0, 0);
        touch(shown(table, "TableView$HeaderPanel").get(0), 0, 0);
        assertFalse(table.getTableView().isVisible());

        assertTrue(table.isDragCards());
        // Speed 0 in the table is stored as "slow" in the preferences.
        assertEquals(0, table.getSpeed());
        assertFalse(table.isSound());
        assertFalse(table.isMusic());
        // Turning music off also stops the background track.
        assertFalse(music.isPlaying());
        assertEquals("slow", prefs.getSpeed());
        assertFalse(prefs.isSound());
        assertFalse(prefs.isMusic());
        assertTrue(prefs.isDragCards());
    }
}
