/*
 * Stand-in for the Google Play games services entry point Games: the players, invitations and
 * real-time multiplayer parts that the project calls, answered locally (see
 * Players, Invitations and RealTimeMultiplayer).
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class Games {
    public static final Players Players = new Players();
    public static final Invitations Invitations = new Invitations();
    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
}
