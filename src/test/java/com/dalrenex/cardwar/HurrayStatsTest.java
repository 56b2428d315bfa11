/*
 * Checks the stats screen: counters stored under fixed keys appear as text, a missing best time
 * shows a dash, and the stats and achievements tabs swap views and highlighted backgrounds. The
 * static click and background helpers are reused by HurrayHelpTest for the same tab pattern. A
 * last test builds the Main and Multi variants of the stats and help screens and checks that each
 * opens on its first view.
 */
package com.dalrenex.cardwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HurrayStatsTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * An id missing from the layout reads as not shown instead of throwing.
     */
    private static boolean shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * Idles the main looper after the click so work the tab handler posted has run before the
     * caller asserts.
     */
    static void click(Activity screen, int tab) {
        screen.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric's drawable shadow records the resource id the background was created from, which
     * tells the highlighted tab from a default one.
     */
    static int background(Activity screen, int tab) {
        return shadowOf(screen.findViewById(tab).getBackground()).getCreatedFromResId();
    }

    @Test
    public void statsTabShowsStoredCounters() {
        // Each key feeds one text view below; for example, bestTime 41 must show as "41".
        RuntimeEnvironment.getApplication().getSharedPreferences("cardwar", Context.MODE_PRIVATE).edit()
                .putInt("played_single", 5).putInt("won_single", 2).putInt("bestTime", 41)
                .putInt("played_matches", 3).putInt("won_matches", 1)
                .putInt("played_single_online", 4).putInt("won_single_online", 2).commit();
        HurrayStats screen = Robolectric.buildActivity(HurrayStats.class).setup().get();

        assertEquals("5", text(screen, R.id.games_played));
        assertEquals("2", text(screen, R.id.games_won));
        assertEquals("41", text(screen, R.id.best_time));
        assertEquals("3", text(screen, R.id.games_played_tournament));
        assertEquals("1", text(screen, R.id.games_won_tournament));
        assertEquals("4", text(screen, R.id.games_played_online));
        assertEquals("2", text(screen, R.id.games_won_online));
    }

    @Test
    public void noBestTimeShowsDashAndTabsSwitchBothWays() {
        HurrayStats screen = Robolectric.buildActivity(HurrayStats.class).setup().get();
        // Nothing is stored in this test, so the best time has no value and shows "-".
        assertEquals("-", text(screen, R.id.best_time));
        assertEquals(R.drawable.tab_highlight1, background(screen, R.id.stats));

        click(screen, R.id.achievements);
        assertTrue(shown(screen, R.id.achievements_view));
        assertTrue(!shown(screen, R.id.games_played));
        assertEquals(R.drawable.tab_highlight1, background(screen, R.id.achievements));
        assertEquals(R.drawable.tab_default1, background(screen, R.id.stats));

        click(screen, R.id.stats);
        assertTrue(shown(screen, R.id.games_played));
        assertTrue(!shown(screen, R.id.achievements_view));
        assertEquals(R.drawable.tab_highlight1, background(screen, R.id.stats));
        assertEquals(R.drawable.tab_default1, background(screen, R.id.achievements));
    }

    @Test
    public void menuVariantsOpenTheSameScreens() {
        // Each variant is only checked to open on the expected first view: games_played for stats,
        // r1 for help.
        for (Class<? extends Activity> variant : java.util.List.of(HurrayStatsMain.class, HurrayStatsMulti.class)) {
            assertTrue(shown(Robolectric.buildActivity(variant).setup().get(), R.id.games_played));
        }
        for (Class<? extends Activity> variant : java.util.List.of(HurrayHelpMain.class, HurrayHelpMulti.class)) {
            assertTrue(shown(Robolectric.buildActivity(variant).setup().get(), R.id.r1));
        }
    }
}
