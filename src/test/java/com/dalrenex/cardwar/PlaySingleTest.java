/*
 * Robolectric tests for the single-game setup screen, plus static helpers that PlayMatchTest
 * imports. Tests store seat names and picture numbers in GamePrefs, build the screen with setup,
 * drive it through pick and type, and press play. They then check the stored preferences and the
 * started game's extras. Picture number 11 marks an empty seat: its name field hides, and play
 * leaves that seat out of the player count, names and images. With only one seat occupied, the
 * screen shows an error dialog and starts nothing.
 */
package com.dalrenex.cardwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlaySingleTest {

    private final GamePrefs prefs = new GamePrefs(RuntimeEnvironment.getApplication(), "cardwar");

    static <T extends Activity> T setup(Class<T> screen) {
        // Every launch supplies REMOVE_ADS false. The screen is driven through the full lifecycle,
        // so it is resumed and visible when returned.
        return Robolectric.buildActivity(screen, new Intent().putExtra("REMOVE_ADS", false)).setup().get();
    }

    static int picture(Activity screen, int button) {
        // Reads the drawable resource the button's background was created from, so a test can tell
        // which seat picture is shown.
        return shadowOf(screen.findViewById(button).getBackground()).getCreatedFromResId();
    }

    static int visibility(Activity screen, int view) {
        return screen.findViewById(view).getVisibility();
    }

    // Opens the picker from a seat's picture button and answers as PlayerImage does.
    static void pick(Activity screen, int button, int position) {
        screen.findViewById(button).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PlayerImage.class.getName(), asked.intent.getComponent().getClassName());
        // Falls back to -1 when the screen sent no seat number, in which case the answer below
        // goes out with result code 0.
        int seat = asked.intent.getIntExtra("PLAYER_NO", -1);
        // Answers with result code seat + 1 and the grid position, as PlayerImageTest shows the
        // real picker does: for PLAYER_NO 2 the code is 3. The screen turns position 10 into
        // picture 11.
        shadowOf(screen).receiveResult(asked.intent, seat + 1, new Intent().putExtra("IMAGE_NO", position));
    }

    /**
     * Needs at least four names. An empty string leaves the field blank, for the screen to fill
     * with a default name or drop with an empty seat.
     */
    static void type(Activity screen, String... names) {
        int[] fields = {R.id.name1, R.id.name2, R.id.name3, R.id.name4};
        for (int seat = 0; seat < 4; seat++)
            ((EditText) screen.findViewById(fields[seat])).setText(names[seat]);
    }

    @Test
    public void seatsShowStoredAndPickedPicturesAndPagesSwap() {
        prefs.setPlayerName(0, "Ann");
        prefs.setImageNo(0, 3);
        // Seat 2, the third, starts empty, so its name field is hidden.
        prefs.setImageNo(2, 11);
        PlaySingle screen = setup(PlaySingle.class);

        assertEquals("Ann", ((EditText) screen.findViewById(R.id.name1)).getText().toString());
        assertEquals(R.drawable.p3, picture(screen, R.id.photo1));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.name3));
        // Emptying seat 1 by picking position 10 hides name2. Picking position 4 for the
        // previously empty third seat shows p5 and brings its name field back.
        pick(screen, R.id.photo2, 10);
        assertEquals(R.drawable.p11, picture(screen, R.id.photo2));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.name2));
        pick(screen, R.id.photo3, 4);
        assertEquals(R.drawable.p5, picture(screen, R.id.photo3));
        assertEquals(View.VISIBLE, visibility(screen, R.id.name3));

        // down and up swap which half of the seat page is visible; only one half shows at a time.
        screen.findViewById(R.id.down).performClick();
        assertEquals(View.INVISIBLE, visibility(screen, R.id.part1));
        assertEquals(View.VISIBLE, visibility(screen, R.id.part2));
        screen.findViewById(R.id.up).performClick();
        assertEquals(View.VISIBLE, visibility(screen, R.id.part1));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.part2));
    }

    @Test
    public void playStoresTheSeatsAndStartsTheGame() {
        // Set first, so the test can see that a single game clears the tournament flag.
        prefs.setTournament(true);
        PlaySingle screen = setup(PlaySingle.class);
        pick(screen, R.id.photo3, 10);
        type(screen, "Ann", "Bob", "", "Dan");
        // Each click flips a stored option: stacking turns on and Hurray turns off.
        screen.findViewById(R.id.enable_stacking).performClick();
        screen.findViewById(R.id.say_hurray).performClick();
        screen.findViewById(R.id.play).performClick();

        assertEquals(3, prefs.getPlayerCount());
        assertFalse(prefs.isTournament());
        assertEquals("Bob", prefs.getPlayerName(1));
        assertEquals(11, prefs.getImageNo(2));
        assertTrue(prefs.isEnableStacking());
        assertFalse(prefs.isSayHurray());
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(HurrayActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(3, game.getIntExtra("PLAYER_COUNT", 0));
        // A single game passes -1 as the match point, where PlayMatch passes the typed value.
        assertEquals(-1, game.getIntExtra("MATCH_POINT", 0));
        assertTrue(game.getBooleanExtra("ENABLE_STACKING", false));
        assertFalse(game.getBooleanExtra("ENABLE_CHALLENGES", true));
        assertFalse(game.getBooleanExtra("ENABLE_UNO", true));
        assertEquals(Arrays.asList("Ann", "Bob", "Dan"), game.getStringArrayListExtra("PLAYER_NAMES"));
        // Fresh preferences give seat n picture n, so with the third seat emptied the images are
        // 1, 2 and 4.
        assertEquals(Arrays.asList(1, 2, 4), game.getIntegerArrayListExtra("PLAYER_IMAGES"));
    }

    @Test
    public void emptyNameFieldTakesTheStoredOrDefaultName() {
        prefs.setPlayerName(2, "Cleo");
        PlaySingle screen = setup(PlaySingle.class);
        // Empty fields take the stored name where there is one (Cleo for the third seat), else a
        // default: Me for the first seat, Player n for the others.
        type(screen, "", "", "", "Dan");
        screen.findViewById(R.id.play).performClick();

        assertEquals(Arrays.asList("Me", "Player 2", "Cleo", "Dan"),
                shadowOf(screen).getNextStartedActivity().getStringArrayListExtra("PLAYER_NAMES"));
        // The default used for the second seat is stored as well.
        assertEquals("Player 2", prefs.getPlayerName(1));
    }

    @Test
    public void oneOccupiedSeatShowsTheErrorAndStartsNoGame() {
        for (int seat = 1; seat < 4; seat++) prefs.setImageNo(seat, 11);
        PlaySingle screen = setup(PlaySingle.class);
        screen.findViewById(R.id.play).performClick();

        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.player_count_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
