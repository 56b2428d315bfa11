/*
 * Starts the offline card table. onCreate reads the extras the menu sent, fills in defaults for
 * any that are missing, and hands them with a HurrayBridge to a WarGameScreen that libGDX runs.
 * The interstitial ad is created only when ads are not removed, and showMenu ends the activity so
 * the menu that launched it comes back.
 */
package com.dalrenex.cardwar;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Hosts the offline game table (libGDX).
 */
public class HurrayActivity extends AndroidApplication {

    // Null when the player has removed the ads.
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("REMOVE_ADS", false)) {
            interstitialAd = new InterstitialAd(this);
        }

        // The table is set up from the extras PlaySingle, PlayMatch and MainActivity send.
        Intent intent = getIntent();
        int playerCount = intent.getIntExtra("PLAYER_COUNT", 0);
        // A single game sends no scores: every player starts at 0.
        ArrayList<Integer> scores = intent.getIntegerArrayListExtra("PLAYER_SCORES");
        if (scores == null) {
            // Without scores every seat starts at zero, e.g. PLAYER_COUNT 3 gives [0, 0, 0], and a
            // count of 0 gives an empty list.
            scores = new ArrayList<>(Collections.nCopies(playerCount, 0));
        }

        // Missing extras fall back to these defaults: MATCH_POINT -1, sound, music and ENABLE_UNO
        // on, and dragging, stacking and challenges off; names, images and SPEED arrive as null
        // when absent.
        initialize(new WarGameScreen(new HurrayBridge(this), playerCount,
                intent.getStringArrayListExtra("PLAYER_NAMES"),
                intent.getIntegerArrayListExtra("PLAYER_IMAGES"),
                intent.getIntExtra("MATCH_POINT", -1), scores,
                intent.getStringExtra("SPEED"),
                intent.getBooleanExtra("SOUND", true),
                intent.getBooleanExtra("MUSIC", true),
                intent.getBooleanExtra("DRAG_CARDS", false),
                intent.getBooleanExtra("ENABLE_STACKING", false),
                intent.getBooleanExtra("ENABLE_CHALLENGES", false),
                intent.getBooleanExtra("ENABLE_UNO", true)),
                new AndroidApplicationConfiguration());
    }

    // Back to the menu: the activity that started this one.
    public void showMenu() {
        // finish runs on the UI thread whichever thread calls showMenu.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Callers must allow for null, which is returned when REMOVE_ADS was set.
     */
    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}
