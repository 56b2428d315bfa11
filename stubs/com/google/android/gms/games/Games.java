/*
 * Stand-in for the Google Play games services entry point Games: the players and invitations
 * parts that the project calls, answered locally (see Players and Invitations).
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.Invitations;

public final class Games {
    public static final Players Players = new Players();
    public static final Invitations Invitations = new Invitations();
}
