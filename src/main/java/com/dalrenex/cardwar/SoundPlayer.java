package com.dalrenex.cardwar;

import com.badlogic.gdx.b.a;

/**
 * Holds every sound and music asset and checks the two enable flags before playback. It is also
 * passed to gameMusic.a(this) so the override below can replay the result music.
 */
public class SoundPlayer implements a.a_2 {

    private com.badlogic.gdx.b.b throwSound;
    private com.badlogic.gdx.b.b pickSound;
    private com.badlogic.gdx.b.b passSound;
    private com.badlogic.gdx.b.b skipSound;
    private com.badlogic.gdx.b.b challengeWonSound;
    private com.badlogic.gdx.b.b challengeLostSound;
    private a lostMusic;
    private a wonMusic;
    private a resultMusic;
    private a wonGameMusic;
    private a lostGameMusic;
    private a gameMusic;
    private a backgroundMusic;
    private com.badlogic.gdx.b.b cardSound;
    private com.badlogic.gdx.b.b acSound;
    private com.badlogic.gdx.b.b hurraySound;
    private com.badlogic.gdx.b.b hurrayMissedSound;
    private int loopCount;

    private boolean musicEnabled;
    private boolean soundEnabled;

    private Assets game;

    public SoundPlayer(Assets gameSeries, boolean soundEnabled, boolean musicEnabled) {
        this.game = gameSeries;
        loadSounds();
        setSoundEnabled(soundEnabled);
        setMusicEnabled(musicEnabled);
    }

    /**
     * An exception from any load outside the inner tries skips every later load. Those fields stay
     * null, which is why each play method checks for null. The two .ogg loads have their own try,
     * so a failure there does not skip background music.
     */
    public void loadSounds() {
        try {
            throwSound = (com.badlogic.gdx.b.b) game.getAsset("data/sound/throw.mp3");
            pickSound = (com.badlogic.gdx.b.b) game.getAsset("data/sound/pick.mp3");
            skipSound = (com.badlogic.gdx.b.b) game.getAsset("data/sound/skip.mp3");
            passSound = (com.badlogic.gdx.b.b) game.getAsset("data/sound/pass.mp3");
            lostMusic = (a) game.getAsset("data/sound/lost.mp3");
            wonMusic = (a) game.getAsset("data/sound/won.mp3");
            challengeWonSound = (com.badlogic.gdx.b.b) game.getAsset("data/sound/challengewon.mp3");
            challengeLostSound = (com.badlogic.gdx.b.b) game.getAsset("data/sound/challengelost.mp3");
            acSound = (com.badlogic.gdx.b.b) game.getAsset("data/sound/ac.mp3");
            cardSound = (com.badlogic.gdx.b.b) game.getAsset("data/sound/c.mp3");
            hurraySound = (com.badlogic.gdx.b.b) game.getAsset("data/sound/hurray.mp3");
            hurrayMissedSound = (com.badlogic.gdx.b.b) game.getAsset("data/sound/hurraymissed.mp3");

            try {
                wonGameMusic = (a) game.getAsset("data/sound/wongame.ogg");
            } catch (Exception e) {
            }

            try {
                lostGameMusic = (a) game.getAsset("data/sound/lostgame.ogg");
            } catch (Exception e) {
            }

            backgroundMusic = (a) game.getAsset("data/sound/background.mp3");
        } catch (Exception e) {
        }
    }

    // Replays the game result music when it finishes, at most five more times.
    @Override
    public void a(a music) {

        try {
            // playGameResultMusic resets loopCount, so each new result starts a fresh count.
            // stopGameMusic nulls gameMusic, which also ends the replays.
            if (gameMusic != null && soundEnabled && loopCount < 5) {
                loopCount++;
                gameMusic.a();
            }
        } catch (Exception e) {
        }
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void playThrowSound() {
        if (soundEnabled && throwSound != null) {
            throwSound.a();
        }
    }

    public void setMusicEnabled(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
    }

    public void playPickSound() {
        if (soundEnabled && pickSound != null) {
            pickSound.a();
        }
    }

    /**
     * With sound off the method returns early and leaves any earlier resultMusic reference in
     * place.
     */
    public void playResultMusic(boolean win) {
        if (soundEnabled) {
            resultMusic = win ? wonMusic : lostMusic;
        } else {
            return;
        }
        if (resultMusic != null) {
            resultMusic.a();
        }
    }

    public void playSkipSound() {
        if (soundEnabled && skipSound != null) {
            skipSound.a();
        }
    }

    public void playGameResultMusic(boolean win) {
        // The count is reset before the soundEnabled check, so it is cleared even when nothing
        // plays.
        loopCount = 0;

        try {
            if (soundEnabled) {
                gameMusic = win ? wonGameMusic : lostGameMusic;

                if (gameMusic != null) {
                    gameMusic.a();
                    gameMusic.a(this);
                }
            }
        } catch (Exception e) {
        }
    }

    public void playPassSound() {
        if (soundEnabled && passSound != null) {
            passSound.a();
        }
    }

    /**
     * The reference is cleared only when c() is true; otherwise resultMusic keeps it.
     */
    public void stopResultMusic() {
        if (resultMusic != null && resultMusic.c()) {
            resultMusic.b();
            resultMusic = null;
        }
    }

    public void startBackgroundMusic() {
        // Background music is gated by musicEnabled, while every other play method checks
        // soundEnabled.
        if (musicEnabled) {
            // This is skipped when c() is true, so repeated calls do not call a() again.
            if (backgroundMusic != null && !backgroundMusic.c()) {
                backgroundMusic.a();
                backgroundMusic.a(true);
            }
        }
    }

    /**
     * Unlike stopGameMusic, the reference is kept so startBackgroundMusic can use it again.
     */
    public void stopBackgroundMusic() {
        if (backgroundMusic != null && backgroundMusic.c()) {
            backgroundMusic.b();
        }
    }

    public void stopGameMusic() {
        if (gameMusic != null && gameMusic.c()) {
            gameMusic.b();
            gameMusic = null;
        }
    }

    public void playChallengeWonSound() {
        if (soundEnabled && challengeWonSound != null) {
            challengeWonSound.a();
        }
    }

    public void playChallengeLostSound() {
        if (soundEnabled && challengeLostSound != null) {
            challengeLostSound.a();
        }
    }

    public void playCardSound() {
        if (soundEnabled && cardSound != null) {
            cardSound.a();
        }
    }

    public void playAcSound() {
        if (soundEnabled && acSound != null) {
            acSound.a();
        }
    }

    public void playHurraySound() {
        if (soundEnabled && hurraySound != null) {
            hurraySound.a();
        }
    }

    public void playHurrayMissedSound() {
        if (soundEnabled && hurrayMissedSound != null) {
            hurrayMissedSound.a();
        }
    }
}
