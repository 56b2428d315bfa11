/*
 * The single test builds the launcher, idles the main looper so posted setup has run, then prints
 * from the window's decor view down, depth first.
 */
package com.dalrenex.cardwar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the launcher NewMainActivity under Robolectric and prints
 * the words of each visible button and text on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchRunner {

    @Test
    public void run() {
        NewMainActivity launcher = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Idling first lets work posted during setup change the screen before it is printed.
        shadowOf(Looper.getMainLooper()).idle();
        print(launcher.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view's children are hidden too, so the whole branch is skipped.
        if (!view.isShown()) return;
        // Button extends TextView, so the Button check only picks the prefix; a view with empty
        // text prints nothing, but its children are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println((view instanceof Button ? "button: " : "text: ") + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
