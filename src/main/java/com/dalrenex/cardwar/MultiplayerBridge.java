/*
 * Online PlatformBridge: sending, avatar requests and the incoming message queue are forwarded to
 * HurrayActivityMulti, and settings and online statistics go to the "cardwar" GamePrefs file.
 * showAd works like the offline bridge, using the ad on the UI thread and queuing the callback on
 * the libGDX thread. The one difference is that closing a shown ad first calls the activity's
 * resumeAfterAd.
 */
package com.dalrenex.cardwar;

public class MultiplayerBridge implements PlatformBridge {

    private final HurrayActivityMulti activity;

    private final GamePrefs prefs;

    public MultiplayerBridge(HurrayActivityMulti act) {
        activity = act;
        prefs = new GamePrefs(activity.getApplicationContext(), "cardwar");
    }

    @Override
    public void openMenu() {
        activity.showMenu();
    }

    @Override
    public void setSpeed(int speed) {
        // Same mapping as offline: 0 is "slow", 2 is "fast" and any other value is "medium".
        String speedTxt = "medium";
        if (speed == 2) {
            speedTxt = "fast";
        } else if (speed == 0) {
            speedTxt = "slow";
        }
        prefs.setSpeed(speedTxt);
    }

    @Override
    public void sendToPeer(int target, byte[] data) {
        // Sends to a single peer chosen by target; sendData below goes to every peer through
        // sendToAll.
        activity.sendToPeer(target, data);
    }

    @Override
    public void showAd(final Runnable callback) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                com.google.android.gms.ads.InterstitialAd interstitial = activity.getInterstitialAd();
                if (interstitial == null) {
                    if (callback != null) com.badlogic.gdx.Gdx.app.postRunnable(callback);
                    return;
                }
                if (callback != null) {
                    interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            // The activity resumes before the game callback is queued, so its own
                            // state is restored before game code runs again.
                            activity.resumeAfterAd();
                            com.badlogic.gdx.Gdx.app.postRunnable(callback);
                        }
                    });
                }

                // When the ad is loaded, the callback waits for onAdClosed. When it is not loaded
                // and there is no callback, nothing further happens.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else if (callback != null) {
                    com.badlogic.gdx.Gdx.app.postRunnable(callback);
                }
            }
        });

    }

    @Override
    public void setSound(boolean sound) {
        prefs.setSound(sound);
    }

    @Override
    public void recordGame(boolean won, int seconds, boolean match) {
        // Every online game counts as played. seconds and match are not used here.
        prefs.setPlayedSingleOnline(prefs.getPlayedSingleOnline() + 1);

        if (won) {
            prefs.setWonSingleOnline(prefs.getWonSingleOnline() + 1);
        }
    }

    @Override
    public void sendData(byte[] data) {
        activity.sendToAll(data);
    }

    @Override
    public boolean addScore(int player, int points) {
        // Unlike the offline bridge, player is used directly as the stored seat index, with no
        // shifting for empty seats. parseInt throws on a match point that is not an integer
        // string.
        int matchPoint = Integer.parseInt(prefs.getMatchPoint());
        int newScore = points + prefs.getPlayerScore(player);
        prefs.setPlayerScore(player, newScore);

        if (newScore >= matchPoint) {
            prefs.setTournament(false);
            return true;
        }

        return false;
    }

    @Override
    public int getBestTime() {
        // Online games store no best time, so this is a fixed 0 rather than the -1 that means none
        // offline.
        return 0;
    }

    @Override
    public void requestAvatar(int seat) {
        activity.requestAvatar(seat);
    }

    @Override
    public void setMusic(boolean music) {
        prefs.setMusic(music);
    }

    @Override
    public void setDragCards(boolean dragDrop) {
        prefs.setDragCards(dragDrop);
    }

    @Override
    public boolean hasMessage() {
        // The message queue belongs to the activity; these three methods only forward to it.
        return activity.hasMessage();
    }

    @Override
    public String getMessage() {
        return activity.getMessage();
    }

    @Override
    public void removeMessage() {
        activity.removeMessage();
    }

}
