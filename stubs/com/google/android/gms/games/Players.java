/*
 * Stand-in for the Google Play games services Players API: the signed-in player is the local
 * one. Its display name comes from the system property games.player.name (default "Player"),
 * its photo from the image file that the system property games.player.photo names (none by
 * default). Its player id is its display name.
 */
package com.google.android.gms.games;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;

public class Players {

    public String getCurrentPlayerId(GoogleApiClient client) {
        return getCurrentPlayer(client).getDisplayName();
    }

    public Player getCurrentPlayer(GoogleApiClient client) {
        String photo = System.getProperty("games.player.photo");
        return new Player(System.getProperty("games.player.name", "Player"),
                photo == null ? null : Uri.fromFile(new File(photo)));
    }
}
