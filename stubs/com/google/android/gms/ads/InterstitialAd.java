/*
 * Stand-in for the Google Mobile Ads InterstitialAd: no ad service is reachable here, so it never
 * has an ad loaded unless a test's own call to loadForTest loads one. show() of a loaded ad shows
 * it and closes it at once: the ad is used up and the listener is told onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Test hook: this ad counts as loaded until it is shown. */
    public void loadForTest() {
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Unlike the SDK's ad, which closes later when the player dismisses it, this show() calls
     * onAdClosed before it returns.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
