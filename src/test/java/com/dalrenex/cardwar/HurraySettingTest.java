/*
 * Checks that the settings screen reflects what is stored in the "cardwar" preferences file and
 * writes each new choice straight back. One test seeds every key before the screen is built and
 * then flips each control. The other builds the HurraySettingMain variant over an unknown stored
 * speed and checks the fallbacks and later writes.
 */
package com.dalrenex.cardwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HurraySettingTest {

    /**
     * Same preferences file name the app uses, so the tests can seed the screen and check its
     * writes directly.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("cardwar", Context.MODE_PRIVATE);
    }

    private static boolean checked(HurraySetting screen, int id) {
        return ((RadioButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void showsStoredSettingsAndStoresNewChoices() {
        // commit writes synchronously, so the values are already stored when the screen reads them
        // during setup.
        prefs().edit().putString("speed", "slow").putBoolean("sound", false)
                .putBoolean("music", true).putBoolean("drag_cards", true).commit();
        HurraySetting screen = Robolectric.buildActivity(HurraySetting.class).setup().get();

        assertTrue(checked(screen, R.id.slow));
        // Going by the keys seeded above, off is the sound button and on1 the music button.
        assertTrue(checked(screen, R.id.off));
        assertTrue(checked(screen, R.id.on1));
        CheckBox drag = screen.findViewById(R.id.drag_card);
        assertTrue(drag.isChecked());

        // Each click is expected to store its value at once, with no separate save step.
        screen.findViewById(R.id.fast).performClick();
        screen.findViewById(R.id.on).performClick();
        screen.findViewById(R.id.off1).performClick();
        drag.performClick();

        assertEquals("fast", prefs().getString("speed", null));
        assertTrue(prefs().getBoolean("sound", false));
        assertFalse(prefs().getBoolean("music", true));
        assertFalse(prefs().getBoolean("drag_cards", true));
    }

    @Test
    public void unknownSpeedShowsMediumAndUnsetBoxKeepsLayoutDefault() {
        // An unrecognised speed must fall back to the medium button.
        prefs().edit().putString("speed", "turbo").commit();
        HurraySetting screen = Robolectric.buildActivity(HurraySettingMain.class).setup().get();

        assertTrue(checked(screen, R.id.medium));
        assertFalse(((CheckBox) screen.findViewById(R.id.drag_card)).isChecked());
        // Showing the screen must not write drag_cards; the box keeps its layout default until it
        // is clicked.
        assertFalse(prefs().contains("drag_cards"));

        screen.findViewById(R.id.slow).performClick();
        assertEquals("slow", prefs().getString("speed", null));
        screen.findViewById(R.id.medium).performClick();
        assertEquals("medium", prefs().getString("speed", null));
    }
}
