/*
 * Checks that the help screen opens on its rules tab with 23 filled rows. It also checks that the
 * controls, about and rules tabs each show their own view, hide the others and move the
 * highlighted background.
 */
package com.dalrenex.cardwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HurrayHelpTest {

    /**
     * isShown is false when the view or any parent is hidden, so a view on an inactive tab reads
     * as not shown; an id missing from the layout also reads as not shown.
     */
    private static boolean shown(HurrayHelp screen, int id) {
        View view = screen.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void opensOnRulesAndSwitchesTabs() {
        HurrayHelp screen = Robolectric.buildActivity(HurrayHelp.class).setup().get();
        for (int i = 1; i <= 23; i++) {
            // Row ids r1 to r23 are looked up by name, so a renamed or removed row fails here.
            int row = screen.getResources().getIdentifier("r" + i, "id", "com.dalrenex.cardwar");
            TextView rule = screen.findViewById(row);
            assertTrue("row " + i, rule.isShown() && rule.getText().length() > 0);
        }
        assertEquals(R.drawable.tab_highlight1, HurrayStatsTest.background(screen, R.id.rules));

        HurrayStatsTest.click(screen, R.id.controls);
        assertTrue(shown(screen, R.id.controls_view));
        assertFalse(shown(screen, R.id.r1));

        HurrayStatsTest.click(screen, R.id.about);
        assertTrue(shown(screen, R.id.help));
        // The about text must be rendered from its markup rather than show raw bold tags.
        assertFalse(((TextView) screen.findViewById(R.id.help)).getText().toString().contains("<b>"));
        assertFalse(shown(screen, R.id.controls_view));
        assertEquals(R.drawable.tab_highlight1, HurrayStatsTest.background(screen, R.id.about));
        assertEquals(R.drawable.tab_default1, HurrayStatsTest.background(screen, R.id.rules));

        HurrayStatsTest.click(screen, R.id.rules);
        assertTrue(shown(screen, R.id.r23));
        assertFalse(shown(screen, R.id.help));
    }
}
