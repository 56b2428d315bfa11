/*
 * Offline PlatformBridge that persists settings and statistics in the "cardwar" GamePrefs file and
 * shows the activity's interstitial ad. showAd switches to the Android UI thread to use the ad,
 * and every path hands the callback back to the libGDX thread with postRunnable. recordGame and
 * addScore read the stored counters and scores, add to them and write them back.
 */
package com.dalrenex.cardwar;

/**
 * Offline implementation. The network methods do nothing, hasMessage is always false and
 * getMessage returns null.
 */
public class HurrayBridge implements PlatformBridge {

    private final HurrayActivity activity;

    private final GamePrefs prefs;

    public HurrayBridge(HurrayActivity act) {
        activity = act;
        prefs = new GamePrefs(activity.getApplicationContext(), "cardwar");
    }

    @Override
    public void openMenu() {
        activity.showMenu();
    }

    @Override
    public void setSpeed(int speed) {
        // Speed codes map 0 to "slow" and 2 to "fast"; any other value, such as 1 or 5, becomes
        // "medium".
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

    }

    @Override
    public void showAd(final Runnable callback) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                com.google.android.gms.ads.InterstitialAd interstitial = activity.getInterstitialAd();
                if (interstitial == null) {
                    // With no interstitial the game resumes at once, because the callback is
                    // queued straight away.
                    if (callback != null) com.badlogic.gdx.Gdx.app.postRunnable(callback);
                    return;
                }
                if (callback != null) {
                    // The listener is set only when a callback exists, and it queues the callback
                    // after the user closes the ad.
                    interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            com.badlogic.gdx.Gdx.app.postRunnable(callback);
                        }
                    });
                }

                // When isLoaded() is true the callback waits for the listener set above; otherwise
                // it is passed on at once.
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
        // The count keeps rising while either flag is still unset. With rated true and shared
        // false it still grows; once both are marked it stays as it is.
        if (!prefs.isRated() || !prefs.isShared()) {
            prefs.setPlayCount(prefs.getPlayCount() + 1);
        }

        // match decides whether the match counters or the single-game counters are updated.
        if (match) {
            prefs.setPlayedMatches(prefs.getPlayedMatches() + 1);
        } else {
            prefs.setPlayedSingle(prefs.getPlayedSingle() + 1);
        }

        if (won) {
            if (match) {
                prefs.setWonMatches(prefs.getWonMatches() + 1);
            } else {
                prefs.setWonSingle(prefs.getWonSingle() + 1);

                // A best time is kept only for won single games. -1 means none yet, so the first
                // win sets it; after that only a strictly shorter time replaces it. With a best of
                // 120, a win in 95 stores 95, while a win in 120 leaves it unchanged.
                int bestTime = prefs.getBestTime();
                if (bestTime == -1 || seconds < bestTime) {
                    prefs.setBestTime(seconds);
                }
            }
        }
    }

    @Override
    public void sendData(byte[] data) {

    }

    @Override
    public boolean addScore(int player, int points) {
        // parseInt throws NumberFormatException if the stored match point is not an integer
        // string.
        int matchPoint = Integer.parseInt(prefs.getMatchPoint());
        // player counts only the occupied seats, while the scores are stored and read by seat (image
        // 11 marks an empty one): each empty seat up to the player's moves it one seat on.
        for (int seat = 0; seat <= player; seat++) {
            // The loop bound is read again on each pass, so every shift also widens the range
            // checked. With seat images 1, 11 and 3 and player 1, seat 1 moves player to 2, seat 2
            // is then checked and is not empty, and the score goes to seat 2.
            if (prefs.getImageNo(seat) == 11) {
                player++;
            }
        }
        int newScore = points + prefs.getPlayerScore(player);
        prefs.setPlayerScore(player, newScore);

        // Reaching the match point clears the tournament flag and returns true. The new score
        // stays stored either way.
        if (newScore >= matchPoint) {
            prefs.setTournament(false);
            return true;
        }

        return false;
    }

    @Override
    public int getBestTime() {
        // Passes the stored value through, so it is -1 when no single game has been won.
        return prefs.getBestTime();
    }

    @Override
    public void requestAvatar(int seat) {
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
        return false;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public void removeMessage() {
    }

}
