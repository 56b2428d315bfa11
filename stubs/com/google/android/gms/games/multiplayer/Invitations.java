/*
 * Stand-in for the Google Play games services Invitations API: the intent of the invitation
 * inbox screen, which the Play Games app would show. No such app exists here.
 */
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Invitations {

    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
    }
}
