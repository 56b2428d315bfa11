/*
 * Drives libGDX frames and touches by hand for Robolectric tests and finds things on the stage.
 * startGame builds the activity, surface gives it GL and a size, and until runs frame after frame
 * until a condition holds, failing the test otherwise. Each frame moves Robolectric's main-looper
 * clock on by 50 ms, sleeps 5 ms of real time and draws once, so actions, Timer tasks and the
 * asset loader all progress. The lookups walk only the stage's top-level actors, give and
 * emptyHand change a hand directly, and touch sends real MotionEvents through the view.
 */
package com.dalrenex.cardwar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.dalrenex.cardwar.gl.StandInGL;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stands in for the GL thread, which Robolectric does not run: the test thread calls the backend's
 * own renderer methods (the surface appears, then one onDrawFrame per frame) over StandInGL.
 */
final class GdxTestLoop {

    // onSurfaceChanged calls glViewport on it; nothing else reads it.
    private static final GL10 GL10_STUB = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> null);

    /**
     * This works only once an activity has set up the Android backend.
     */
    static AndroidGraphics graphics() {
        return (AndroidGraphics) Gdx.graphics;
    }

    /** The extras PlaySingle sends: Ann, Bob and Cy (pictures 1, 4, 7) as far as players go, speed fast. */
    static Intent singleGame(int players, boolean dragCards, boolean rules) {
        // subList(0, players) takes the first names and pictures, e.g. 2 players gives Ann with 1
        // and Bob with 4; more than 3 players throws.
        return new Intent(RuntimeEnvironment.getApplication(), HurrayActivity.class)
                .putExtra("PLAYER_COUNT", players).putExtra("MATCH_POINT", -1).putExtra("SPEED", "fast")
                .putExtra("SOUND", true).putExtra("MUSIC", true).putExtra("REMOVE_ADS", false)
                .putExtra("DRAG_CARDS", dragCards).putExtra("ENABLE_STACKING", rules)
                .putExtra("ENABLE_CHALLENGES", rules).putExtra("ENABLE_UNO", rules)
                .putExtra("PLAYER_NAMES", new ArrayList<>(Arrays.asList("Ann", "Bob", "Cy").subList(0, players)))
                .putExtra("PLAYER_IMAGES", new ArrayList<>(Arrays.asList(1, 4, 7).subList(0, players)));
    }

    /** Starts HurrayActivity with these extras and runs frames until the table is dealt; returns it. */
    static GameTable startGame(Intent intent) throws Exception {
        // setup() runs the activity's create, start and resume; the GL surface comes only from
        // surface() next.
        Robolectric.buildActivity(HurrayActivity.class, intent).setup();
        surface();
        WarGameScreen game = (WarGameScreen) Gdx.app.getApplicationListener();
        // At most 3000 frames are allowed for the loading screen to give way to GameScreen.
        until(() -> game.getScreen() instanceof GameScreen, 3000);
        return table(((GameScreen) game.getScreen()).getStage());
    }

    /** The created activity's surface appears: GL, then the game's create() and resize(). */
    static void surface() {
        // Robolectric's MediaPlayer needs a length for each clip; the looping music must not end within a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_000_000, 0));
        // The GL is set first so that create() and resize(), run from onSurfaceChanged, have
        // something to call.
        graphics().setGL20(StandInGL.create());
        // The view's own size is passed, so the game gets the screen set by the test's
        // configuration qualifiers.
        graphics().onSurfaceChanged(GL10_STUB, graphics().getView().getWidth(), graphics().getView().getHeight());
    }

    static GameTable table(Stage stage) throws Exception {
        for (Actor actor : stage.getActors()) {
            if (actor instanceof PlayerHand) {
                // The table comes from PlayerHand's private field "game" by reflection, so
                // renaming that field breaks every test lookup.
                Field table = PlayerHand.class.getDeclaredField("game");
                table.setAccessible(true);
                return (GameTable) table.get(actor);
            }
        }
        throw new AssertionError("no hand on the table");
    }

    /** 50 ms pass on Robolectric's clock (actions) and 5 ms of real time (Timer, asset loader), then a frame. */
    static void frame() throws InterruptedException {
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // onDrawFrame runs the runnables posted to the app, then the game's render, once.
        graphics().onDrawFrame(GL10_STUB);
    }

    static void until(BooleanSupplier done, int maxFrames) throws InterruptedException {
        // done is checked before each frame, so a condition that is already true costs no frame;
        // after maxFrames frames the test fails.
        for (int i = 0; i < maxFrames; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            frame();
        }
        throw new AssertionError("not reached in " + maxFrames + " frames");
    }

    static PlayerHand hand(GameTable table, int seat) {
        for (Actor actor : table.getApp().getStage().getActors()) {
            if (actor instanceof PlayerHand && ((PlayerHand) actor).getSeat() == seat) {
                return (PlayerHand) actor;
            }
        }
        throw new AssertionError("no seat " + seat);
    }

    /** The shown actors of a class (e.g. "SuitPickerPanel$SuitButton"), left to right. */
    static List<Actor> shown(GameTable table, String className) {
        List<Actor> found = new ArrayList<>();
        for (Actor actor : table.getApp().getStage().getActors()) {
            // Only the stage's direct children are searched, and nested classes are matched by
            // their binary name with "$".
            if (actor.isVisible() && actor.getClass().getName().equals("com.dalrenex.cardwar." + className)) {
                found.add(actor);
            }
        }
        found.sort(Comparator.comparingDouble(Actor::getX));
        return found;
    }

    /** The texts of the shown labels. */
    static List<String> texts(GameTable table) {
        List<String> found = new ArrayList<>();
        for (Actor actor : table.getApp().getStage().getActors()) {
            if (actor.isVisible() && actor instanceof Label) {
                found.add(((Label) actor).getText().toString());
            }
        }
        return found;
    }

    static void humanTurn(GameTable table) throws InterruptedException {
        // Both checks read the current player, which can change between frames, so the whole
        // condition is evaluated again every frame.
        until(() -> table.getCurrentPlayer().isHuman() && table.getCurrentPlayer().isTurnEnded(), 4000);
    }

    /** Every card of the hand, found by what it is. */
    static ArrayList<Card> cards(PlayerHand hand) {
        ArrayList<Card> all = new ArrayList<>();
        // Each code is split as code / 15 and code % 15, e.g. 17 asks for "1#2" and 59 for "3#14".
        for (int code = 0; code < 60; code++) {
            // findCard is given the cards already found and is asked again until it returns null,
            // so two cards with the same code are both collected.
            for (Card card; (card = hand.findCard(code / 15 + "#" + code % 15, all)) != null; ) {
                all.add(card);
            }
        }
        return all;
    }

    /** Puts a new card of this colour and face into the hand. */
    static Card give(GameTable table, PlayerHand hand, GameTypes.CardColor colour, GameTypes.CardFace face) {
        Card card = new Card(colour, face, table);
        hand.addCard(card);
        card.setOwner(hand);
        hand.refresh();   // a computer's cards stay off the stage, as dealt ones do
        return card;
    }

    static void emptyHand(PlayerHand hand) {
        // The cards are gathered before any removal, so the hand is not changed while it is
        // searched; card.remove() also takes each card off its parent on the stage.
        for (Card card : cards(hand)) {
            hand.removeCard(card);
            card.remove();
        }
    }

    /**
     * Touches the actor at its centre through the view, moves the touch by (dx, dy) and lifts it; then
     * the Timer tasks the touch scheduled to run at once have run, with no game time passing.
     */
    static void touch(Actor actor, float dx, float dy) throws InterruptedException {
        // The centre is mapped from local to stage to screen coordinates, where screen y grows
        // downward.
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(at);
        long time = SystemClock.uptimeMillis();
        send(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        if (dx != 0 || dy != 0) {
            // Screen y runs downward, so dy is subtracted: a positive dy moves the touch up the
            // stage.
            send(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, at.x + dx, at.y - dy, 0));
        }
        send(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, at.x + dx, at.y - dy, 0));
        AtomicBoolean ran = new AtomicBoolean();
        // Timer runs its tasks in order, so once this marker has run, the tasks the touch
        // scheduled ahead of it have run too.
        Timer.post(new Timer.Task() {
            @Override
            public void run() {
                ran.set(true);
            }
        });
        while (!ran.get()) {
            Thread.sleep(1);
            graphics().onDrawFrame(GL10_STUB);
        }
    }

    private static void send(MotionEvent event) throws InterruptedException {
        // A full frame follows each event, so the game handles it before the next event is sent.
        graphics().getView().dispatchTouchEvent(event);
        frame();
    }
}
