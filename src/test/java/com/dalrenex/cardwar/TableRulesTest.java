/*
 * Robolectric tests of the basic rules on the libGDX table: matching, drawing and passing, hand
 * sorting, the action cards, the computer's draw-then-play, Hurray, and refilling the deck. Tests
 * start two- or three-player games through GdxTestLoop and set the top card or rebuild hands at
 * the human's turn. They then touch cards and buttons and wait frame by frame for the computer
 * seats. otherColour, otherNumber and play are shared with TableOptionsTest. The Timer is cleared
 * after each test so that scheduled moves never spill into the next one.
 */
package com.dalrenex.cardwar;

import static com.dalrenex.cardwar.GdxTestLoop.cards;
import static com.dalrenex.cardwar.GdxTestLoop.give;
import static com.dalrenex.cardwar.GdxTestLoop.hand;
import static com.dalrenex.cardwar.GdxTestLoop.humanTurn;
import static com.dalrenex.cardwar.GdxTestLoop.touch;
import static com.dalrenex.cardwar.GdxTestLoop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Timer;
import com.dalrenex.cardwar.GameTypes.CardColor;
import com.dalrenex.cardwar.GameTypes.CardFace;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.ToIntFunction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the table rests on, played through the human's touches where the human plays them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TableRulesTest {

    @After
    public void clearTimer() {
        Timer.instance().clear();
    }

    static CardColor otherColour(CardColor colour) {
        // Steps to the next of the first four colours, wrapping around: ordinal 3 gives ordinal 0.
        // Applied twice, it gives a third colour distinct from both.
        return CardColor.values()[(colour.ordinal() + 1) % 4];
    }

    static CardFace otherNumber(CardFace face) {
        // Never returns the face it is given, so a card built with it matches the top card by
        // colour only.
        return face == CardFace.FIVE ? CardFace.SIX : CardFace.FIVE;
    }

    @Test
    public void onlyAMatchingCardDraggedUpGoesToThePile() throws Exception {
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(3, true, false));
        humanTurn(table);
        PlayerHand human = hand(table, 1);
        Card top = new Card(CardColor.RED, CardFace.SEVEN, table);
        table.setLastCard(top);
        Card miss = give(table, human, CardColor.BLUE, CardFace.FIVE);
        Card sameFace = give(table, human, CardColor.GREEN, CardFace.SEVEN);
        int held = human.getCardCount();

        // A blue FIVE on a red SEVEN matches neither colour nor face, so it stays in the hand even
        // when dragged well up.
        touch(miss, 0, 200);
        touch(sameFace, 0, 30);   // dropped in the lowest third of the screen
        assertSame(top, table.getLastCard());
        assertEquals(held, human.getCardCount());
        assertTrue(human.isTurnEnded());

        // At y 200 the card is above 160, the top of the lowest third of the 480-high screen, so
        // the same SEVEN is now accepted by its face.
        touch(sameFace, 0, 200);
        assertSame(sameFace, table.getLastCard());
        assertEquals(held - 1, human.getCardCount());
        until(() -> table.getCurrentPlayer() != human, 100);
        // The refused card was never played.
        assertTrue(cards(human).contains(miss));
    }

    @Test
    public void drawGivesOneCardThenPassEndsTheTurnAndSortOrdersTheHand() throws Exception {
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(3, false, false));
        humanTurn(table);
        PlayerHand human = hand(table, 1);
        Card top = table.getLastCard();
        GdxTestLoop.emptyHand(human);
        give(table, human, CardColor.RED, CardFace.TWO);
        give(table, human, CardColor.BLUE, CardFace.SEVEN);
        give(table, human, CardColor.GREEN, CardFace.FIVE);
        int held = human.getCardCount();
        // Hands start sorted by number.
        assertInOrder(human, BY_NUMBER);

        touch(table.getSortToggle(), 0, 0);
        assertInOrder(human, BY_COLOUR);

        touch(table.getToggleControl(), 0, 0);
        // Drawing gives exactly one card, and the turn stays with the human.
        until(() -> human.getCardCount() == held + 1 && human.isTurnEnded(), 100);
        assertSame(human, table.getCurrentPlayer());
        assertFalse(table.getToggleControl().isDrawState());   // now labelled Pass
        touch(table.getSortToggle(), 0, 0);
        // Sorting still toggles after a draw, back to number order, and takes in the drawn card.
        assertInOrder(human, BY_NUMBER);

        touch(table.getToggleControl(), 0, 0);
        until(() -> table.getCurrentPlayer() != human, 100);
        assertEquals(held + 1, human.getCardCount());
        // Pass ends the turn without playing, so the top card is unchanged.
        assertSame(top, table.getLastCard());
    }

    /** The human plays a card of this face in the top card's colour. */
    static Card play(GameTable table, CardFace face) throws InterruptedException {
        humanTurn(table);
        Card card = give(table, hand(table, 1), table.getLastCard().getCardColor(), face);
        touch(card, 0, 0);
        assertSame(card, table.getLastCard());
        return card;
    }

    @Test
    public void skipReverseAndDrawTwoActOnTheNextPlayer() throws Exception {
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(3, false, false));
        PlayerHand human = hand(table, 1);

        humanTurn(table);
        // The seat that would play next, read before the SKIP changes anything.
        PlayerHand skipped = hand(table, table.getNextSeat(false));
        int held = skipped.getCardCount();
        Card skip = play(table, CardFace.SKIP);
        until(() -> table.getCurrentPlayer() != human && table.getCurrentPlayer() != skipped, 200);
        // The skipped seat neither played nor drew.
        assertEquals(held, skipped.getCardCount());
        assertSame(skip, table.getLastCard());

        humanTurn(table);
        // The seat expected to play after the REVERSE, read before it is played.
        int back = table.getNextSeat(true);
        play(table, CardFace.REVERSE);
        until(() -> table.getCurrentPlayer() != human, 200);
        assertEquals(back, table.getCurrentPlayer().getSeat());

        humanTurn(table);
        PlayerHand drawer = hand(table, table.getNextSeat(false));
        int drawerHeld = drawer.getCardCount();
        Card drawTwo = play(table, CardFace.DRAW_2);
        until(() -> table.getCurrentPlayer() != human && table.getCurrentPlayer() != drawer, 200);
        // The next seat draws two and loses its turn.
        assertEquals(drawerHeld + 2, drawer.getCardCount());
        assertSame(drawTwo, table.getLastCard());
    }

    @Test
    public void aComputerPlayerWithNoMatchDrawsOneThenPlaysItOrPasses() throws Exception {
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(3, false, false));
        humanTurn(table);
        PlayerHand computer = hand(table, table.getNextSeat(false));
        CardColor colour = table.getLastCard().getCardColor();
        GdxTestLoop.emptyHand(computer);
        // Neither card matches the FIVE of the top colour that the human is about to play, so the
        // computer has to draw.
        give(table, computer, otherColour(colour), CardFace.SIX);
        give(table, computer, otherColour(otherColour(colour)), CardFace.SEVEN);
        Card played = play(table, CardFace.FIVE);

        until(() -> table.getCurrentPlayer() == computer, 200);
        // Waits for the computer's turn to start and then to end.
        until(() -> table.getCurrentPlayer() != computer, 400);
        Card top = table.getLastCard();
        // If the top is unchanged, the drawn card was kept: 2 + 1 = 3 cards. Otherwise it was
        // played, leaving 2, and it must be wild, of the top colour, or a FIVE.
        if (top == played) {
            assertEquals(3, computer.getCardCount());
        } else {
            assertEquals(2, computer.getCardCount());
            assertTrue(HurrayActivityTest.wild(top) || top.getCardColor() == colour || top.getValue() == CardFace.FIVE);
        }
    }

    @Test
    public void withChallengesOnAComputerSometimesPlaysItsWildDrawFourBeforeItsLowestNumber() throws Exception {
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(2, false, false).putExtra("ENABLE_CHALLENGES", true));
        humanTurn(table);
        PlayerHand bob = hand(table, 2);
        // chooseCard is private, so it is called by reflection; this tests the choice alone,
        // without playing the card.
        Method chooseCard = PlayerHand.class.getDeclaredMethod("chooseCard");
        chooseCard.setAccessible(true);
        Set<CardFace> played = EnumSet.noneOf(CardFace.class);
        for (int i = 0; i < 40; i++) {
            GdxTestLoop.emptyHand(bob);
            // Both cards are of the top colour, so either could be played. The WILD_DRAW_4 is
            // legal here only because challenges are on.
            give(table, bob, table.getLastCard().getCardColor(), CardFace.ONE);
            give(table, bob, table.getLastCard().getCardColor(), CardFace.WILD_DRAW_4);
            played.add(((Card) chooseCard.invoke(bob)).getValue());
        }
        // Across 40 tries, each face must come up at least once.
        assertEquals(EnumSet.of(CardFace.ONE, CardFace.WILD_DRAW_4), played);
    }

    @Test
    public void aPlayerWhoCalledHurrayIsNotCaughtOnTheLastCardButOne() throws Exception {
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(3, false, false).putExtra("ENABLE_UNO", true));
        humanTurn(table);
        PlayerHand human = hand(table, 1);
        GdxTestLoop.emptyHand(human);
        give(table, human, table.getLastCard().getCardColor(), CardFace.ONE);
        Card last = give(table, human, table.getLastCard().getCardColor(), CardFace.TWO);

        // The call is made while holding two cards, before either is played.
        touch(table.getHurrayButton(), 0, 0);
        until(() -> table.getDialogPanel().isVisible(), 100);
        until(() -> !table.getDialogPanel().isVisible() && human.isTurnEnded(), 100);
        touch(last, 0, 0);
        until(() -> table.getCurrentPlayer() != human, 200);
        // No penalty: one card left and nothing drawn.
        assertEquals(1, human.getCardCount());
    }

    @Test
    public void wildDrawFourTakesTheChosenColourWhichMustBeMatchedNext() throws Exception {
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(2, false, false));
        humanTurn(table);
        PlayerHand human = hand(table, 1);
        PlayerHand bob = hand(table, 2);
        Card top = table.getLastCard();
        CardColor chosen = otherColour(top.getCardColor());
        GdxTestLoop.emptyHand(human);
        // The human's only other card differs in colour and face, so this WILD_DRAW_4 is legal
        // without challenges.
        Card wild = give(table, human, top.getCardColor(), CardFace.WILD_DRAW_4);
        Card ofChosen = give(table, human, chosen, otherNumber(top.getValue()));
        int bobHeld = bob.getCardCount();

        touch(wild, 0, 0);
        // The suit buttons are indexed by CardColor ordinal.
        touch(GdxTestLoop.shown(table, "SuitPickerPanel$SuitButton").get(chosen.ordinal()), 0, 0);
        until(() -> table.getLastCard() == wild, 100);
        assertEquals(chosen, wild.getCardColor());

        humanTurn(table);   // Bob has drawn four and lost his turn
        assertEquals(bobHeld + 4, bob.getCardCount());
        Card ofOld = give(table, human, top.getCardColor(), otherNumber(top.getValue()));
        touch(ofOld, 0, 0);
        // A card of the old colour is refused once the wild has set a new one.
        assertSame(wild, table.getLastCard());
        touch(ofChosen, 0, 0);
        assertSame(ofChosen, table.getLastCard());
    }

    @Test
    public void theFaceUpCardIsNeverWildAndAnEmptyDeckIsRefilledFromThePile() throws Exception {
        GameTable table = GdxTestLoop.startGame(GdxTestLoop.singleGame(3, false, false));
        Deck deck = table.getDeck();
        List<Card> played = new ArrayList<>();
        played.add(table.getLastCard());
        // 108 cards, less 3 hands of 7 and one face-up card, leave 108 - 21 - 1 = 86 in the deck.
        int left = 108 - 3 * 7 - 1;
        // Draws until the next card is wild, counting each draw off.
        for (; !HurrayActivityTest.wild(deck.peekCard()); left--) {
            deck.drawCard();
        }
        table.startRound();   // deals the first card again, from a deck turned to a wild card
        // startRound took one more card from the deck.
        left--;
        assertFalse(HurrayActivityTest.wild(table.getLastCard()));
        played.add(table.getLastCard());

        // Empties the deck, so the next draws must refill it.
        for (; left > 0; left--) {
            deck.drawCard();
        }
        for (CardFace face : new CardFace[] {CardFace.ONE, CardFace.TWO, CardFace.THREE}) {
            played.add(new Card(CardColor.RED, face, table));
            // Plays three red cards so the pile holds cards above the two face-up cards.
            table.getPlayedPile().playCard(played.get(played.size() - 1));
        }
        // The pile's top card stays out of the refill; every other played card goes back into the
        // deck.
        Card pileTop = played.remove(played.size() - 1);
        List<Card> refilled = new ArrayList<>();
        for (int i = 0; i < played.size(); i++) {
            refilled.add(deck.drawCard());
        }
        // The refill yields exactly the played cards, in any order.
        assertTrue(refilled.containsAll(played) && played.containsAll(refilled));
        assertFalse(refilled.contains(pileTop));
    }

    // Where a card goes when the hand is sorted by colour (wild cards last) or by number.
    private static final ToIntFunction<Card> BY_COLOUR = card -> HurrayActivityTest.wild(card) ? 99
            : card.getCardColor().ordinal() * 15 + card.getValue().ordinal();
    /**
     * Number first, with colour breaking ties: face ordinal 2 of colour 1 places at 9, ahead of
     * face ordinal 3 of colour 0 at 12.
     */
    private static final ToIntFunction<Card> BY_NUMBER = card -> card.getValue().ordinal() * 4 + card.getCardColor().ordinal();

    /**
     * Cards are ranked in their on-screen order, left to right by x, and each must place no lower
     * than the one before, so equal places pass. With BY_COLOUR, colour ordinal 1 and face ordinal
     * 7 give 22, ahead of any colour-2 card at 30 or more. Wild cards, at 99, come last.
     */
    private static void assertInOrder(PlayerHand hand, ToIntFunction<Card> place) {
        List<Card> row = cards(hand);
        row.sort(Comparator.comparingDouble(Card::getX));
        for (int i = 1; i < row.size(); i++) {
            assertTrue(place.applyAsInt(row.get(i - 1)) <= place.applyAsInt(row.get(i)));
        }
    }
}
