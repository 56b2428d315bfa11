/*
 * Stand-in for the Google Mobile Ads AdListener: no ad service is reachable here. It holds only
 * the callback the game listens for, onAdClosed, told by InterstitialAd when a shown ad closes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
