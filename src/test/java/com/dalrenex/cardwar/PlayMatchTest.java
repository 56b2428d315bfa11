/*
 * Robolectric tests for the match setup screen, which reuse PlaySingleTest's helpers to open it,
 * pick seat pictures and type names. Each test seeds GamePrefs under the "cardwar" name before the
 * screen is built. It then presses play through the local helper and checks what was written back
 * to the preferences and the extras of the started activity. When only one seat is occupied, it
 * checks instead that no activity was started.
 */
package com.dalrenex.cardwar;

import static com.dalrenex.cardwar.PlaySingleTest.pick;
import static com.dalrenex.cardwar.PlaySingleTest.setup;
import static com.dalrenex.cardwar.PlaySingleTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayMatchTest {

    /**
     * Built over the same preferences the screen reads, so values set here before setup show on
     * the screen, and values the screen writes can be read back.
     */
    private final GamePrefs prefs = new GamePrefs(RuntimeEnvironment.getApplication(), "cardwar");

    /**
     * Returns null when the click started no activity, which the single-seat test relies on.
     */
    private static Intent play(PlayMatch screen, String matchPoint) {
        ((EditText) screen.findViewById(R.id.matchpoint)).setText(matchPoint);
        screen.findViewById(R.id.play).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void playStoresTheMatchPointAndStartsTheTournament() {
        prefs.setMatchPoint("150");
        prefs.setPlayerScore(0, 40);
        PlayMatch screen = setup(PlayMatch.class);
        assertEquals("150", ((EditText) screen.findViewById(R.id.matchpoint)).getText().toString());
        // Position 10 is the eleventh picture, the one that empties a seat. The second seat's
        // blank name is then dropped, and the other seats keep pictures 1, 3 and 4.
        pick(screen, R.id.photo2, 10);
        type(screen, "Ann", "", "Cy", "Dan");
        Intent game = play(screen, "200");

        assertEquals("200", prefs.getMatchPoint());
        assertTrue(prefs.isTournament());
        assertEquals(3, prefs.getPlayerCount());
        assertEquals(HurrayActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(3, game.getIntExtra("PLAYER_COUNT", 0));
        assertEquals(200, game.getIntExtra("MATCH_POINT", 0));
        // The 40 stored for seat 0 is not carried over: the started tournament begins every player
        // at zero.
        assertEquals(Arrays.asList(0, 0, 0), game.getIntegerArrayListExtra("PLAYER_SCORES"));
        assertEquals(Arrays.asList("Ann", "Cy", "Dan"), game.getStringArrayListExtra("PLAYER_NAMES"));
        assertEquals(Arrays.asList(1, 3, 4), game.getIntegerArrayListExtra("PLAYER_IMAGES"));
    }

    @Test
    public void matchPointNotANumberIsStoredAndPassedAsMaxValue() {
        Intent game = play(setup(PlayMatch.class), "");

        // An empty field is passed on as Integer.MAX_VALUE, and the same value is stored back as
        // its decimal text.
        assertEquals(Integer.MAX_VALUE, game.getIntExtra("MATCH_POINT", 0));
        assertEquals(String.valueOf(Integer.MAX_VALUE), prefs.getMatchPoint());
    }

    @Test
    public void oneOccupiedSeatShowsTheErrorAndStartsNoGame() {
        // Seats 1 to 3 get picture 11, the empty-seat picture, which leaves a single player.
        for (int seat = 1; seat < 4; seat++) prefs.setImageNo(seat, 11);
        PlayMatch screen = setup(PlayMatch.class);

        assertNull(play(screen, "300"));
        assertEquals(screen.getString(R.string.player_count_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }
}
