/*
 * Robolectric tests for the online multiplayer menu. The menu helper builds the activity through
 * its whole setup and then runs the main looper until it is idle, so work the activity posts on
 * start has happened before a test looks. Forwarding an invitation that arrived with the launch
 * intent is one such piece of work. Buttons are checked through the activity each click starts.
 * The join path is driven by answering the invitation inbox request with a result that carries an
 * Invitation.
 */
package com.dalrenex.cardwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayMultipleTest {

    private static PlayMultiple menu(Intent launch) {
        PlayMultiple menu = Robolectric.buildActivity(PlayMultiple.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    private static Intent click(PlayMultiple menu, int id, Class<?> screen) {
        menu.findViewById(id).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        // If the click started nothing, this fails with a NullPointerException rather than an
        // assertion message.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void menuStartsGameWithStoredSettingsAndJoinsFromInbox() {
        // Written before the menu is built, so the game intent shows that the stored settings
        // reach it.
        GamePrefs prefs = new GamePrefs(RuntimeEnvironment.getApplication(), "cardwar");
        prefs.setSpeed("slow");
        prefs.setSound(false);
        prefs.setDragCards(true);
        PlayMultiple menu = menu(new Intent());
        ((MainApplication) menu.getApplication()).tracker = new GameHelper(menu, 1);
        assertTrue(menu.findViewById(R.id.part1).isShown());

        Intent game = click(menu, R.id.create_game, HurrayActivityMulti.class);
        assertEquals("slow", game.getStringExtra("SPEED"));
        assertFalse(game.getBooleanExtra("SOUND", true));
        // Music is never set in this test, yet the intent carries true.
        assertTrue(game.getBooleanExtra("MUSIC", false));
        assertTrue(game.getBooleanExtra("DRAG_CARDS", false));
        assertFalse(game.getBooleanExtra("REMOVE_ADS", true));
        // A plain create carries no invitation id.
        assertFalse(game.hasExtra("ONLINE_INVITATION"));
        click(menu, R.id.help, HurrayHelpMulti.class);
        click(menu, R.id.setting, HurraySettingMulti.class);
        click(menu, R.id.stats, HurrayStatsMulti.class);

        menu.findViewById(R.id.join_game).performClick();
        ShadowActivity.IntentForResult inbox = shadowOf(menu).getNextStartedActivityForResult();
        // Only the action is compared, so the inbox request is matched by what it asks for, not by
        // its extras.
        assertEquals(Games.Invitations.getInvitationInboxIntent(null).getAction(), inbox.intent.getAction());
        // Carries just an id. writeToParcel writes nothing, which works because receiveResult
        // hands the result Intent straight to the activity without parceling it.
        Invitation picked = new Invitation() {
            public String getInvitationId() { return "inv9"; }
            public int describeContents() { return 0; }
            public void writeToParcel(Parcel out, int flags) { }
        };
        shadowOf(menu).receiveResult(inbox.intent, Activity.RESULT_OK, new Intent().putExtra("invitation", picked));
        Intent joined = shadowOf(menu).getNextStartedActivity();
        assertEquals(HurrayActivityMulti.class.getName(), joined.getComponent().getClassName());
        assertEquals("inv9", joined.getStringExtra("ONLINE_INVITATION"));
        // A create after a join again carries no invitation, so the joined id is not kept for the
        // next game.
        assertFalse(click(menu, R.id.create_game, HurrayActivityMulti.class).hasExtra("ONLINE_INVITATION"));
    }

    @Test
    public void launchWithInvitationStartsGameAtOnce() {
        // The invitation comes with the launch intent; once the looper is idle, the game has
        // already started without any click.
        PlayMultiple menu = menu(new Intent().putExtra("ONLINE_INVITATION", "inv3"));
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(HurrayActivityMulti.class.getName(), game.getComponent().getClassName());
        assertEquals("inv3", game.getStringExtra("ONLINE_INVITATION"));
    }
}
