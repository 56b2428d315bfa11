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

import java.util.Arrays;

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
        Timer.instance().clear();
        System.clearProperty("games.player.name");
    }

    /** Signs "Ann" in, starts the activity and lets the other player enter the room; returns the table. */
    static GameTable startOnline(Intent intent, String other, long seed) throws Exception {
        System.setProperty("games.player.name", "Ann");
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        app.tracker = new GameHelper(null, 1);
        app.tracker.beginUserInitiatedSignIn();
        Games.RealTimeMultiplayer.setCreationTimestampForTest(seed);
        Robolectric.buildActivity(HurrayActivityMulti.class, intent).setup();
        GdxTestLoop.surface();
        WarTableScreen game = (WarTableScreen) Gdx.app.getApplicationListener();
        for (int i = 0; i < 5; i++) frame();
        assertTrue(game.getScreen() instanceof TimerScreen);
        Games.RealTimeMultiplayer.joinForTest("p_" + other, other);
        until(() -> game.getScreen() instanceof GameScreen2, 3000);
        return GdxTestLoop.table(((GameScreen2) game.getScreen()).getStage());
    }

    @Test
    public void createdGameDealsFromTheSeedAndExchangesMovesUntilTheResult() throws Exception {
        PlayMultiple menu = Robolectric.buildActivity(PlayMultiple.class).setup().get();
        menu.findViewById(R.id.create_game).performClick();
        GameTable table = startOnline(shadowOf(menu).getNextStartedActivity(), "Bob", 42);
        RealTimeMultiplayer room = Games.RealTimeMultiplayer;
        assertEquals(room.roomForTest().getCreationTimestamp(), table.getSeed());
        PlayerHand ann = hand(table, 1);
        PlayerHand bob = hand(table, 2);
        assertEquals("Ann", ann.getLabel());
        assertEquals("Bob", bob.getLabel());
        assertEquals(7, ann.getCardCount());
        assertEquals(7, bob.getCardCount());
        assertSame(bob, table.getCurrentPlayer());

        // Bob plays three cards of the top card's colour; his first move is sent before it is due.
        CardColor colour = table.getLastCard().getCardColor();
        GdxTestLoop.emptyHand(bob);
        Card[] bobs = {give(table, bob, colour, CardFace.ONE), give(table, bob, colour, CardFace.TWO),
                give(table, bob, colour, CardFace.THREE)};
        room.receiveForTest("p_Bob", "3~" + bobs[0].toCode());
        until(() -> table.getLastCard() == bobs[0], 100);
        humanTurn(table);

        // Ann calls Hurray and plays her last card but one; Bob does not catch her.
        GdxTestLoop.emptyHand(ann);
        Card mine = give(table, ann, colour, CardFace.FOUR);
        give(table, ann, colour, CardFace.FIVE);
        touch(table.getMenuButton2(), 0, 0);
        until(() -> table.getDialogPanel().isVisible(), 100);
        until(() -> !table.getDialogPanel().isVisible() && ann.isTurnEnded(), 100);
        touch(mine, 0, 0);
        until(() -> room.sentForTest("p_Bob").size() == 2, 100);
        room.receiveForTest("p_Bob", "8~");

        // Bob's last card but one: Ann does not catch him, and he says so.
        until(() -> table.getCurrentPlayer() == bob, 200);
        room.receiveForTest("p_Bob", "3~" + bobs[1].toCode());
        until(() -> room.sentForTest("p_Bob").size() == 4, 200);
        room.receiveForTest("p_Bob", "9~false");

        // Ann draws and passes; Bob plays his last card and wins.
        humanTurn(table);
        touch(table.getToggleControl(), 0, 0);
        until(() -> ann.getCardCount() == 2 && ann.isTurnEnded(), 100);
        touch(table.getToggleControl(), 0, 0);
        room.receiveForTest("p_Bob", "3~" + bobs[2].toCode());
        until(() -> !GdxTestLoop.shown(table, "ResultPanel").isEmpty(), 400);
        assertEquals(Arrays.asList("4~", "3~" + mine.toCode(), "9~false", "8~", "1~", "2~"), room.sentForTest("p_Bob"));
        GamePrefs prefs = new GamePrefs(RuntimeEnvironment.getApplication(), "cardwar");
        assertEquals(1, prefs.getPlayedSingleOnline());
        assertEquals(0, prefs.getWonSingleOnline());

        HurrayActivityMulti activity = (HurrayActivityMulti) Gdx.app;
        touch(GdxTestLoop.shown(table, "ResultPanel$ContinueButton").get(0), 0, 0);
        until(activity::isFinishing, 100);
        assertNull(room.roomForTest());
    }
}
