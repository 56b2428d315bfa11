/*
 * Stand-in for the Google Play games sign-in helper (BaseGameUtils GameHelper): no Google server
 * is reachable here. Beginning a sign-in signs in a local player at once and tells the listener;
 * the player is described by Games.Players (name and photo from settings). An invitation exists
 * only when a test's own call to receiveInvitationForTest gives one.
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

    public GameHelper(Activity activity, int clientsToUse) {
    }

    /** Test hook: an invitation from another player, reported at the next sign-in. */
    public void receiveInvitationForTest(String id) {
        invitationId = id;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    /** The local player needs no connection, so there is nothing to open when an activity starts. */
    public void onStart(Activity activity) {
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
        signedIn = true;
        if (listener != null) listener.onSignInSucceeded();
    }
}
