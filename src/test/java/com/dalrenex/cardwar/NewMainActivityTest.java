/*
 * Checks the launcher: the screens its buttons start, sign-in for multiplayer through a login
 * dialog, the handling of a pending invitation, and the remove-ads purchase. The player's sign-in
 * details come from the games.player.* system properties, invitations come from the app's tracker,
 * and purchases are seeded through IabHelper's test hooks. All of these outlive a test, so clear()
 * resets them afterwards. The helpers build the launcher with its main looper idled, and click
 * returns the next started intent or null when a dialog opened instead.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrenex.cardwar.billing.IabHelper;
import com.dalrenex.cardwar.billing.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    private static NewMainActivity launcher() {
        NewMainActivity launcher = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Idling lets work posted during setup run before anything is asserted.
        idle();
        return launcher;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after the click so posted handlers run; returns null when the click only opened a
     * dialog.
     */
    private static Intent click(NewMainActivity launcher, int id) {
        launcher.findViewById(id).performClick();
        idle();
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static MainApplication app(NewMainActivity launcher) {
        return (MainApplication) launcher.getApplication();
    }

    /**
     * Seeded purchases and system properties are static or process-wide, so without this reset
     * they would carry into the next test.
     */
    @After
    public void clear() {
        IabHelper.clearPurchasesForTest();
        System.clearProperty("games.player.name");
        System.clearProperty("games.player.photo");
    }

    @Test
    public void menuStartsEachScreenAndSignsInForMultiplayer() {
        // Supply the signed-in player's name and the path of a real image file, which the launcher
        // shows after sign-in.
        System.setProperty("games.player.name", "Ann");
        System.setProperty("games.player.photo", new File("src/main/res/drawable/p1.png").getAbsolutePath());
        NewMainActivity launcher = launcher();
        // No purchase is seeded, so the remove-ads button shows.
        assertTrue(launcher.findViewById(R.id.removeAd).isShown());

        assertStarts(MainActivity.class, click(launcher, R.id.singlePlayer));
        assertStarts(HurrayHelpMain.class, click(launcher, R.id.help));
        assertStarts(HurraySettingMain.class, click(launcher, R.id.setting));
        assertStarts(HurrayStatsMain.class, click(launcher, R.id.stats));
        // Mail opens a chooser rather than a named screen.
        assertEquals(Intent.ACTION_CHOOSER, click(launcher, R.id.mail).getAction());
        // Share and rate open dialogs and start nothing; each dialog is known by a view only it
        // has.
        assertNull(click(launcher, R.id.share));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.nothanks));
        assertNull(click(launcher, R.id.rate));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar));

        // Not yet signed in, so multiplayer opens the login dialog instead of starting a screen.
        assertNull(click(launcher, R.id.multiPlayer));
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        // Signing in must close the dialog, show the player's name and photo, and then start
        // PlayMultiple.
        login.findViewById(R.id.login_button).performClick();
        idle();
        assertFalse(login.isShowing());
        assertEquals("Ann", ((TextView) launcher.findViewById(R.id.name)).getText().toString());
        assertNotNull(((ImageView) launcher.findViewById(R.id.photo)).getDrawable());
        assertStarts(PlayMultiple.class, shadowOf(launcher).getNextStartedActivity());

        // Made anew, as when the phone turns, the launcher still shows the player.
        launcher = launcher();
        assertEquals("Ann", ((TextView) launcher.findViewById(R.id.name)).getText().toString());
        assertNotNull(((ImageView) launcher.findViewById(R.id.photo)).getDrawable());
    }

    @Test
    public void signedInPlayerGoesStraightToMultiplayer() {
        NewMainActivity launcher = launcher();
        // Signing in before the click means multiplayer starts PlayMultiple directly.
        app(launcher).tracker.beginUserInitiatedSignIn();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        Dialog before = ShadowDialog.getLatestDialog();

        assertStarts(PlayMultiple.class, click(launcher, R.id.multiPlayer));
        // The latest dialog is unchanged, which shows that no login dialog opened.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void invitationPromptJoinsOnYesAndOpensMenuOnNo() {
        NewMainActivity launcher = launcher();
        // A pending invitation is asked about after sign-in.
        app(launcher).tracker.receiveInvitationForTest("inv7");
        click(launcher, R.id.multiPlayer);
        View signIn = ShadowDialog.getLatestDialog().findViewById(R.id.login_button);

        signIn.performClick();
        idle();
        // Nothing starts until the invitation question is answered.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // Yes joins, and the intent carries the invitation id.
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent join = shadowOf(launcher).getNextStartedActivity();
        assertStarts(PlayMultiple.class, join);
        assertEquals("inv7", join.getStringExtra("ONLINE_INVITATION"));

        app(launcher).tracker.receiveInvitationForTest("inv8");
        signIn.performClick();
        idle();
        // The neutral button opens the multiplayer screen without an invitation extra.
        answer(AlertDialog.BUTTON_NEUTRAL);
        Intent menu = shadowOf(launcher).getNextStartedActivity();
        assertStarts(PlayMultiple.class, menu);
        assertFalse(menu.hasExtra("ONLINE_INVITATION"));

        // Back at the launcher, the answered invitation is not asked again.
        Dialog asked = ShadowDialog.getLatestDialog();
        launcher();
        assertEquals(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedPurchaseShowsFailureAndMenuAgain() {
        NewMainActivity launcher = launcher();
        launcher.findViewById(R.id.removeAd).performClick();
        // Clicking buy swaps the menu for the wait screen until the purchase flow answers.
        assertTrue(launcher.findViewById(R.id.screen_wait).isShown());
        assertFalse(launcher.findViewById(R.id.part1).isShown());

        // With no purchase seeded, idling lets the flow fail: a dialog shows the sign-in failure
        // text and the menu returns.
        idle();
        assertEquals(launcher.getString(R.string.sign_in_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(launcher.findViewById(R.id.part1).isShown());
        assertFalse(launcher.findViewById(R.id.screen_wait).isShown());
        assertTrue(launcher.findViewById(R.id.removeAd).isShown());
    }

    @Test
    public void ownedPurchaseRemovesAdsOnlyWithMatchingPayload() {
        // A remove_ads purchase whose payload differs from the launcher's is ignored, so the
        // button stays.
        IabHelper.addPurchaseForTest(new Purchase("remove_ads", "another payload"));
        assertTrue(launcher().findViewById(R.id.removeAd).isShown());

        IabHelper.clearPurchasesForTest();
        // Reads the launcher's private static purchasePayload so the seeded purchase matches; only
        // then must the button become invisible.
        IabHelper.addPurchaseForTest(new Purchase("remove_ads",
                ReflectionHelpers.getStaticField(NewMainActivity.class, "purchasePayload")));
        assertEquals(View.INVISIBLE, launcher().findViewById(R.id.removeAd).getVisibility());
    }
}
