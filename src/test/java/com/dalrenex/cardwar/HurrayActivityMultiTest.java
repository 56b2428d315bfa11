/*
 * Runs HurrayActivityMulti against test hooks on Games.RealTimeMultiplayer, which set the room's
 * creation time, bring the other player in, feed received messages and record what was sent to
 * each participant id. startOnline signs in under one name, starts the activity, checks that
 * TimerScreen waits while the room has one player, then adds the other player as "p_" plus the
 * name until GameScreen2 deals. The tests then drive the own seat with touches and the other seat
 * with received texts. They check hands, turns and the exact ordered list of texts sent.
 */
package com.dalrenex.cardwar;

import static com.dalrenex.cardwar.GdxTestLoop.cards;
import static com.dalrenex.cardwar.GdxTestLoop.frame;
import static com.dalrenex.cardwar.GdxTestLoop.hand;
import static com.dalrenex.cardwar.GdxTestLoop.give;
import static com.dalrenex.cardwar.GdxTestLoop.humanTurn;
import static com.dalrenex.cardwar.GdxTestLoop.touch;
import static com.dalrenex.cardwar.GdxTestLoop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.dalrenex.cardwar.GameTypes.CardColor;
import com.dalrenex.cardwar.GameTypes.CardFace;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.example.games.basegameutils.GameHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HurrayActivityMultiTest {

    @After
    public void clear() {
        // The Timer and the system property outlive a test, so both are reset and the next test
        // signs in under its own name.
        Timer.instance().clear();
        System.clearProperty("games.player.name");
    }

    /** Signs the player in, starts the activity and lets the other player enter the room; returns the table. */
    static GameTable startOnline(Intent intent, String own, String other, long seed) throws Exception {
        System.setProperty("games.player.name", own);
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        app.tracker = new GameHelper(null, 1);
        app.tracker.beginUserInitiatedSignIn();
        // The creation timestamp becomes the table's seed, so a fixed value gives a fixed deal.
        Games.RealTimeMultiplayer.setCreationTimestampForTest(seed);
        Robolectric.buildActivity(HurrayActivityMulti.class, intent).setup();
        GdxTestLoop.surface();
        WarTableScreen game = (WarTableScreen) Gdx.app.getApplicationListener();
        // Five frames let create() put up TimerScreen while only one player is in the room.
        for (int i = 0; i < 5; i++) frame();
        assertTrue(game.getScreen() instanceof TimerScreen);
        // Adding the second player connects the room, which triggers onRoomConnected and moves the
        // game on to GameScreen2.
        Games.RealTimeMultiplayer.joinForTest("p_" + other, other);
        until(() -> game.getScreen() instanceof GameScreen2, 3000);
        return GdxTestLoop.table(((GameScreen2) game.getScreen()).getStage());
    }

    @Test
    public void createdGameDealsFromTheSeedAndExchangesMovesUntilTheResult() throws Exception {
        PlayMultiple menu = Robolectric.buildActivity(PlayMultiple.class).setup().get();
        // The menu's create button launches the activity, and its intent is taken from
        // Robolectric's record of started activities.
        menu.findViewById(R.id.create_game).performClick();
        GameTable table = startOnline(shadowOf(menu).getNextStartedActivity(), "Ann", "Bob", 42);
        RealTimeMultiplayer room = Games.RealTimeMultiplayer;
        assertEquals(room.roomForTest().getCreationTimestamp(), table.getSeed());
        // On this device Ann, the own player, is hand seat 1 and Bob is hand seat 2.
        PlayerHand ann = hand(table, 1);
        PlayerHand bob = hand(table, 2);
        assertEquals("Ann", ann.getLabel());
        assertEquals("Bob", bob.getLabel());
        assertEquals(7, ann.getCardCount());
        assertEquals(7, bob.getCardCount());
        assertSame(bob, table.getCurrentPlayer());   // the seed picks peer 1, and Bob's id sorts after Ann's

        // Bob plays three cards of the top card's colour, one in each of his turns.
        CardColor colour = table.getLastCard().getCardColor();
        // Bob's hand is rebuilt from three known cards, so the codes fed in as his moves match
        // real cards on the table.
        GdxTestLoop.emptyHand(bob);
        Card[] bobs = {give(table, bob, colour, CardFace.ONE), give(table, bob, colour, CardFace.TWO),
                give(table, bob, colour, CardFace.THREE)};
        // The text carries Bob's first card code; the test waits until that card is on top, then
        // waits for Ann's turn.
        room.receiveForTest("3~" + bobs[0].toCode());
        until(() -> table.getLastCard() == bobs[0], 100);
        humanTurn(table);

        // Ann calls Hurray and plays her last card but one; Bob does not catch her.
        GdxTestLoop.emptyHand(ann);
        Card mine = give(table, ann, colour, CardFace.FOUR);
        give(table, ann, colour, CardFace.FIVE);
        touch(table.getHurrayButton(), 0, 0);
        until(() -> table.getDialogPanel().isVisible(), 100);
        until(() -> !table.getDialogPanel().isVisible() && ann.isTurnEnded(), 100);
        touch(mine, 0, 0);
        // The two texts sent by now are the first two entries of the final list checked below.
        until(() -> room.sentForTest("p_Bob").size() == 2, 100);
        room.receiveForTest("8~");

        // Bob's last card but one: Ann does not catch him, and he says so.
        until(() -> table.getCurrentPlayer() == bob, 200);
        room.receiveForTest("3~" + bobs[1].toCode());
        until(() -> room.sentForTest("p_Bob").size() == 4, 200);
        room.receiveForTest("9~false");

        // Ann draws and passes; Bob plays his last card and wins.
        humanTurn(table);
        // The first touch makes Ann draw, so she goes from 1 card to 2; the second touch passes.
        touch(table.getToggleControl(), 0, 0);
        until(() -> ann.getCardCount() == 2 && ann.isTurnEnded(), 100);
        touch(table.getToggleControl(), 0, 0);
        room.receiveForTest("3~" + bobs[2].toCode());
        until(() -> !GdxTestLoop.shown(table, "ResultPanel").isEmpty(), 400);
        // This is the full ordered list of what Ann's device sent to p_Bob during the game.
        assertEquals(Arrays.asList("4~", "3~" + mine.toCode(), "9~false", "8~", "1~", "2~"), room.sentForTest("p_Bob"));
        GamePrefs prefs = new GamePrefs(RuntimeEnvironment.getApplication(), "cardwar");
        // Bob won, so one online single game is counted as played and none as won.
        assertEquals(1, prefs.getPlayedSingleOnline());
        assertEquals(0, prefs.getWonSingleOnline());

        HurrayActivityMulti activity = (HurrayActivityMulti) Gdx.app;
        touch(GdxTestLoop.shown(table, "ResultPanel$ContinueButton").get(0), 0, 0);
        until(activity::isFinishing, 100);
        // showMenu left the room before finishing, so the hook reports no room.
        assertNull(room.roomForTest());
    }

    @Test
    public void bobsMovesActInHisTurnAndAMoveForAnotherTurnIsIgnored() throws Exception {
        // An intent with no invitation makes the activity create a room, without going through
        // PlayMultiple.
        GameTable table = startOnline(new Intent().putExtra("SPEED", "fast"), "Ann", "Bob", 42);
        RealTimeMultiplayer room = Games.RealTimeMultiplayer;
        PlayerHand ann = hand(table, 1);
        PlayerHand bob = hand(table, 2);

        room.receiveForTest("6~");   // a challenge answer, while his card is awaited
        for (int i = 0; i < 20; i++) frame();
        // Twenty frames pass and both hands keep the 7 cards dealt, so the out-of-turn text
        // changed nothing.
        assertEquals(7, bob.getCardCount());
        assertEquals(7, ann.getCardCount());

        room.receiveForTest("4~");
        until(() -> table.getDialogPanel().isVisible(), 100);
        until(() -> !table.getDialogPanel().isVisible(), 100);
        room.receiveForTest("1~");
        // After "1~" Bob holds 8 cards, and the text that follows leaves that count unchanged, as
        // the check after Ann's turn shows.
        until(() -> bob.getCardCount() == 8, 100);
        room.receiveForTest("2~");
        humanTurn(table);
        assertEquals(8, bob.getCardCount());
    }

    /** Ann plays a WILD_DRAW_4 of the top card's colour, keeping one other card of that colour. */
    private static Card wildDrawFour(GameTable table, PlayerHand ann) throws Exception {
        // Ann's hand becomes the wild plus ONE and TWO of the top card's colour, so she keeps two
        // cards after playing the wild.
        humanTurn(table);
        CardColor colour = table.getLastCard().getCardColor();
        GdxTestLoop.emptyHand(ann);
        Card wild = give(table, ann, colour, CardFace.WILD_DRAW_4);
        give(table, ann, colour, CardFace.ONE);
        give(table, ann, colour, CardFace.TWO);
        touch(wild, 0, 0);
        // The suit buttons are sorted left to right and picked by the colour's ordinal, so this
        // relies on them lying in ordinal order.
        touch(GdxTestLoop.shown(table, "SuitPickerPanel$SuitButton").get(colour.ordinal()), 0, 0);
        until(() -> table.getLastCard() == wild, 100);
        return wild;
    }

    @Test
    public void annsWildDrawFourAndLastCardButOneWaitForAlsAnswers() throws Exception {
        // Al's id sorts first, so Ann is peer 1, the seed's first player.
        GameTable table = startOnline(new Intent().putExtra("SPEED", "fast"), "Ann", "Al", 42);
        RealTimeMultiplayer room = Games.RealTimeMultiplayer;
        PlayerHand ann = hand(table, 1);
        PlayerHand al = hand(table, 2);

        // Al challenges and wins: Ann held a card of the colour, so she draws four.
        Card wild = wildDrawFour(table, ann);
        room.receiveForTest("5~");
        // Ann had 2 cards left after the wild, and drawing four leaves her with 6.
        until(() -> ann.getCardCount() == 6, 200);
        until(() -> table.getCurrentPlayer() == al, 200);
        // Al is given a NINE of the wild's colour, and his play of it is fed in as a received
        // text.
        Card reply = give(table, al, wild.getCardColor(), CardFace.NINE);
        room.receiveForTest("3~" + reply.toCode());

        // Al declines the challenge and draws four.
        Card second = wildDrawFour(table, ann);
        room.receiveForTest("6~");
        // Al's count goes 7 dealt, + 1 given, - 1 played, + 4 drawn = 11.
        until(() -> al.getCardCount() == 11, 200);

        // Al catches Ann on her last card but one: she draws two.
        humanTurn(table);
        GdxTestLoop.emptyHand(ann);
        Card mine = give(table, ann, table.getLastCard().getCardColor(), CardFace.ONE);
        give(table, ann, table.getLastCard().getCardColor(), CardFace.TWO);
        // Ann plays ONE and keeps TWO; being caught makes her draw two, so 1 + 2 = 3.
        touch(mine, 0, 0);
        room.receiveForTest("7~");
        until(() -> ann.getCardCount() == 3, 200);
        // The list holds her three card plays in order and, last, the text sent after she was
        // caught.
        assertEquals(Arrays.asList("3~" + wild.toCode(), "3~" + second.toCode(), "3~" + mine.toCode(), "9~true"),
                room.sentForTest("p_Al"));
    }

    @Test
    public void aDeckWhoseReshuffleKeepsAWildOnTopStillDeals() throws Exception {
        // At this creation time the seed's one permutation, applied again, only ever brings wild cards to the top.
        GameTable table = startOnline(new Intent().putExtra("SPEED", "fast"), "Ann", "Bob", 1718000001625L);
        assertEquals(7, hand(table, 1).getCardCount());
        assertEquals(7, hand(table, 2).getCardCount());
        CardFace top = table.getLastCard().getValue();
        // However the reshuffles go, dealing must end with a top card that is not wild.
        assertTrue(top != CardFace.WILD && top != CardFace.WILD_DRAW_4);
    }

    private static List<String> codes(PlayerHand hand) {
        List<String> codes = new ArrayList<>();
        for (Card card : cards(hand)) codes.add(card.toCode());
        // Sorted codes let hands from two devices be compared whatever order the cards were dealt
        // in.
        Collections.sort(codes);
        return codes;
    }

    @Test
    public void eachDeviceSitsFirstAndBothAgreeOnTheDealAndTheFirstPlayer() throws Exception {
        GameTable atAnn = startOnline(new Intent().putExtra("SPEED", "fast"), "Ann", "Bob", 7);
        List<String> annsCards = codes(hand(atAnn, 1));
        List<String> bobsCards = codes(hand(atAnn, 2));
        String first = atAnn.getCurrentPlayer().getLabel();
        String top = atAnn.getLastCard().toCode();
        // The first device's Timer tasks are dropped before a second activity starts in the same
        // test.
        Timer.instance().clear();

        // Bob accepts Ann's invitation.
        GameTable atBob = startOnline(new Intent().putExtra("SPEED", "fast").putExtra("ONLINE_INVITATION", "inv1"), "Bob", "Ann", 7);
        // On Bob's device Bob is hand seat 1 and Ann seat 2, because each device seats its own
        // player first.
        assertEquals("Bob", hand(atBob, 1).getLabel());
        assertEquals("Ann", hand(atBob, 2).getLabel());
        // With the same seed 7, Bob's device deals each player exactly the cards Ann's device
        // dealt them.
        assertEquals(bobsCards, codes(hand(atBob, 1)));
        assertEquals(annsCards, codes(hand(atBob, 2)));
        assertEquals(first, atBob.getCurrentPlayer().getLabel());
        assertEquals(top, atBob.getLastCard().toCode());

        // A message for a seat goes to that seat's player.
        ((HurrayActivityMulti) Gdx.app).sendToPeer(((GameScreen2) atBob.getApp()).getConfig().getPeerOfSeat(1), "8~".getBytes());
        assertEquals(Arrays.asList("8~"), Games.RealTimeMultiplayer.sentForTest("p_Ann"));
    }
}
