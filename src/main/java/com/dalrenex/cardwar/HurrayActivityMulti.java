package com.dalrenex.cardwar;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.InterstitialAd;

import java.util.LinkedList;

/**
 * Hosts the online game table (libGDX). Messages from the other devices wait in receivedMessages,
 * oldest first, as "code~payload" texts until the game has handled them.
 */
public class HurrayActivityMulti extends AndroidApplication {

    // Null when the player has removed the ads.
    private InterstitialAd interstitialAd;

    private final LinkedList<String> receivedMessages = new LinkedList<>();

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

    public void sendToPeer(int peer, byte[] data) {
    }

    public void sendToAll(byte[] data) {
    }

    // True while a received message is waiting.
    public boolean isConnected() {
        return !receivedMessages.isEmpty();
    }

    // The oldest received message, or null.
    public String getOpponentName() {
        return receivedMessages.peek();
    }

    // Drops the oldest received message once the game has handled it.
    public void endMatch() {
        receivedMessages.poll();
    }

    public void sendPlayerCount(int seat) {
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void resumeAfterAd() {
    }
}
