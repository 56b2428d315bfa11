/*
 * Tests the seat picture picker and provides the grid helpers that PlayerCountTest reuses. picker
 * launches the activity with a PLAYER_NO extra. The test reads which drawable each grid cell
 * shows, then picks a cell and checks that the activity finishes with the position as IMAGE_NO and
 * PLAYER_NO + 1 as the result code.
 */
package com.dalrenex.cardwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerImageTest {

    static int shownAt(GridView grid, int position) {
        // Asks the adapter for a fresh view (null convertView), so the check does not depend on
        // what the grid has laid out.
        ImageView item = (ImageView) grid.getAdapter().getView(position, null, grid);
        return shadowOf(item.getDrawable()).getCreatedFromResId();
    }

    // Picks a grid position and returns the finished picker's result.
    static Intent pick(Activity picker, GridView grid, int position) {
        // Clicks by position with no view; the position doubles as the item id.
        grid.performItemClick(null, position, position);
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    private static PlayerImage picker(int seat) {
        return Robolectric.buildActivity(PlayerImage.class,
                new Intent().putExtra("PLAYER_NO", seat)).setup().get();
    }

    @Test
    public void firstSeatGetsTenPicturesOthersElevenAndPickReturnsPositionForSeat() {
        GridView first = picker(0).findViewById(R.id.gridView1);
        // Seat 0 is offered no p11, the picture that marks an empty seat, so the first seat cannot
        // be emptied from this picker.
        assertEquals(10, first.getAdapter().getCount());
        assertEquals(R.drawable.p1, shownAt(first, 0));
        assertEquals(R.drawable.p10, shownAt(first, 9));

        PlayerImage third = picker(2);
        GridView grid = third.findViewById(R.id.gridView1);
        assertEquals(11, grid.getAdapter().getCount());
        assertEquals(R.drawable.p11, shownAt(grid, 10));
        // Position 10 comes back unchanged; the setup screen turns it into picture 11.
        assertEquals(10, pick(third, grid, 10).getIntExtra("IMAGE_NO", -1));
        assertEquals(3, shadowOf(third).getResultCode());
    }
}
