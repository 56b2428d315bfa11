/*
 * Checks the player-count picker with PlayerImageTest's grid helpers: its grid shows seven
 * pictures, b2 to b8, and a pick finishes the activity with the grid position as IMAGE_NO.
 */
package com.dalrenex.cardwar;

import static com.dalrenex.cardwar.PlayerImageTest.pick;
import static com.dalrenex.cardwar.PlayerImageTest.shownAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerCountTest {

    @Test
    public void offersTwoToEightAndReturnsThePickedPosition() {
        PlayerCount picker = Robolectric.buildActivity(PlayerCount.class).setup().get();
        GridView grid = picker.findViewById(R.id.gridView1);

        assertEquals(7, grid.getAdapter().getCount());
        assertEquals(R.drawable.b2, shownAt(grid, 0));
        assertEquals(R.drawable.b8, shownAt(grid, 6));
        assertEquals(3, pick(picker, grid, 3).getIntExtra("IMAGE_NO", -1));
        // Result code 2 is expected, although no PLAYER_NO was supplied on launch.
        assertEquals(2, shadowOf(picker).getResultCode());
    }
}
