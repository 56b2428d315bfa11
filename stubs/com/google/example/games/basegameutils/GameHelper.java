/*
 * Stand-in for the Google Play games sign-in helper (BaseGameUtils GameHelper): no Google server
 * is reachable here. Beginning a sign-in signs in a local player at once and tells the listener;
 * once signed in, each activity start (onStart) tells the listener of the sign-in again, as a real
 * helper's reconnection does. The player is described by Games.Players (name and photo from
 * settings). An invitation exists only when a test's own call to receiveInvitationForTest gives
 * one, and it is reported once: the next sign-in notice after that no longer holds it.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean signedIn;
    private String invitationId;
    private boolean invitationReported;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    /** Test hook: an invitation from another player, reported at the next sign-in. */
    public void receiveInvitationForTest(String id) {
        invitationId = id;
        invitationReported = false;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    /** The local player needs no connection; a player already signed in is told to the listener. */
    public void onStart(Activity activity) {
        if (signedIn) tellSignedIn();
    }

    /** No sign-in screen is ever started here, so no activity result belongs to the helper. */
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public boolean hasInvitation() {
        return invitationId != null;
    }

    public void beginUserInitiatedSignIn() {
        // In this stub sign-in needs no screen or server and never fails, so onSignInFailed is
        // never called, and the listener hears of success before this call returns.
        signedIn = true;
        tellSignedIn();
    }

    private void tellSignedIn() {
        if (invitationReported) invitationId = null;
        invitationReported = invitationId != null;
        if (listener != null) listener.onSignInSucceeded();
    }
}
