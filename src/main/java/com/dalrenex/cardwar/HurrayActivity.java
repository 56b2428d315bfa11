package com.dalrenex.cardwar;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.InterstitialAd;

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
    }

    // Back to the menu: the activity that started this one.
    public void showMenu() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}
