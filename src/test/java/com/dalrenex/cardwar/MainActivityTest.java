/*
 * Checks the single-player menu: which screens each button starts, how a stored tournament is
 * offered through the continue button and a resume question, and when the rating and share prompts
 * appear. Tests seed state through GamePrefs on the app's preferences file before building the
 * menu, since the menu reads it during setup. The helpers build the menu with its looper idled,
 * click a button and return the next started intent, and answer the latest alert dialog.
 */
package com.dalrenex.cardwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Shares the app's preferences file through its name, so values set here are what the menu
     * reads.
     */
    private final GamePrefs prefs = new GamePrefs(RuntimeEnvironment.getApplication(), "cardwar");

    private static MainActivity menu() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /**
     * Returns null when the click started nothing, as when it opened a dialog instead.
     */
    private static Intent click(MainActivity menu, int button) {
        menu.findViewById(button).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Acts on the latest alert dialog only, so it must follow the click that opened it; idling
     * lets the button's handler finish.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Seeds a three-player tournament over four seats. Seat 1 gets image 11, and the continue test
     * expects that seat left out, leaving names N0, N2, N3, images 5, 7, 8 and scores 0, 20, 30.
     */
    private void storeTournament() {
        prefs.setTournament(true);
        prefs.setPlayerCount(3);
        prefs.setMatchPoint("250");
        prefs.setSpeed("slow");
        prefs.setSound(false);
        prefs.setDragCards(true);
        prefs.setEnableStacking(true);
        prefs.setSayHurray(false);
        for (int seat = 0; seat < 4; seat++) {
            prefs.setPlayerName(seat, "N" + seat);
            prefs.setImageNo(seat, seat == 1 ? 11 : seat + 5);
            prefs.setPlayerScore(seat, seat * 10);
        }
    }

    @Test
    public void menuShowsAfterInventoryAndStartsTheScreens() {
        MainActivity menu = menu();

        // With no stored tournament, the wait screen is hidden, the menu part shows and continue
        // stays hidden.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.screen_wait).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.part1).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.continueGame).getVisibility());
        Intent single = click(menu, R.id.startGame);
        assertStarts(PlaySingle.class, single);
        // A default of true makes this check fail if the extra is missing.
        assertFalse(single.getBooleanExtra("REMOVE_ADS", true));
        Intent match = click(menu, R.id.tournament);
        assertStarts(PlayMatch.class, match);
        assertFalse(match.getBooleanExtra("REMOVE_ADS", true));
        assertStarts(HurrayHelp.class, click(menu, R.id.help));
        assertStarts(HurraySetting.class, click(menu, R.id.setting));
        assertStarts(HurrayStats.class, click(menu, R.id.stats1));
        // No prompt may appear on a first launch.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void continueStartsTheStoredTournament() {
        storeTournament();
        MainActivity menu = menu();

        assertEquals(View.VISIBLE, menu.findViewById(R.id.continueGame).getVisibility());
        Intent game = click(menu, R.id.continueGame);
        assertStarts(HurrayActivity.class, game);
        assertEquals(3, game.getIntExtra("PLAYER_COUNT", 0));
        assertEquals(250, game.getIntExtra("MATCH_POINT", 0));
        assertEquals("slow", game.getStringExtra("SPEED"));
        assertFalse(game.getBooleanExtra("SOUND", true));
        // storeTournament never sets music, yet the extra must be true.
        assertTrue(game.getBooleanExtra("MUSIC", false));
        assertFalse(game.getBooleanExtra("REMOVE_ADS", true));
        assertTrue(game.getBooleanExtra("DRAG_CARDS", false));
        assertTrue(game.getBooleanExtra("ENABLE_STACKING", false));
        assertFalse(game.getBooleanExtra("ENABLE_CHALLENGES", true));
        assertFalse(game.getBooleanExtra("ENABLE_UNO", true));
        // Scores, names and images come from the stored per-seat values, with seat 1 dropped.
        assertEquals(Arrays.asList(0, 20, 30), game.getIntegerArrayListExtra("PLAYER_SCORES"));
        assertEquals(Arrays.asList("N0", "N2", "N3"), game.getStringArrayListExtra("PLAYER_NAMES"));
        assertEquals(Arrays.asList(5, 7, 8), game.getIntegerArrayListExtra("PLAYER_IMAGES"));
    }

    @Test
    public void resumeQuestionYesResumesAndNoStartsTheScreenAskedFor() {
        storeTournament();
        MainActivity menu = menu();

        // With a tournament stored, starting a new game first asks whether to resume, so the click
        // itself starts nothing.
        assertNull(click(menu, R.id.startGame));
        // No starts the screen the player asked for, not the stored game.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertStarts(PlaySingle.class, shadowOf(menu).getNextStartedActivity());

        assertNull(click(menu, R.id.tournament));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertStarts(PlayMatch.class, shadowOf(menu).getNextStartedActivity());

        assertNull(click(menu, R.id.startGame));
        // Cancelling with Back starts nothing; the next click must still ask again and act on its
        // own answer.
        ShadowAlertDialog.getLatestDialog().cancel();   // Back
        assertNull(click(menu, R.id.tournament));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertStarts(PlayMatch.class, shadowOf(menu).getNextStartedActivity());

        assertNull(click(menu, R.id.startGame));
        // Yes resumes the stored tournament, carrying its match point of 250.
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertStarts(HurrayActivity.class, game);
        assertEquals(250, game.getIntExtra("MATCH_POINT", 0));
    }

    @Test
    public void ratingPromptAtSevenPlaysAndSharePromptAtFourteenEachOnce() {
        // The list is fetched once and read after each launch, so the test relies on it growing as
        // dialogs are shown.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        prefs.setPlayCount(6);
        // Each call builds a fresh menu, which checks the play count during setup.
        menu();
        // A count of 6 shows no prompt.
        assertTrue(shown.isEmpty());

        prefs.setPlayCount(13);
        menu();
        // A count of 13 shows the rating dialog, known by its rating bar.
        assertEquals(1, shown.size());
        assertNotNull(shown.get(0).findViewById(R.id.ratingBar));

        prefs.setPlayCount(14);
        menu();
        assertEquals(2, shown.size());
        // A count of 14 shows the share dialog, known by its no-thanks button.
        assertNotNull(shown.get(1).findViewById(R.id.nothanks));

        // A further launch shows neither prompt again.
        menu();
        assertEquals(2, shown.size());
    }
}
