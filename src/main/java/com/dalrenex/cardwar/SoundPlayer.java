/*
 * Fetches every sound and music asset from Assets once, in the constructor, then plays them on
 * request. Each play method does nothing when its asset is null. soundEnabled gates effects,
 * result music and game result music, while musicEnabled gates only the background track. Game
 * result music replays itself through onCompletion, with loopCount limiting the repeats. Any
 * exception in loading or replay is caught and dropped.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Holds every sound and music asset and checks the two enable flags before playback. It is also
 * passed to gameMusic.setOnCompletionListener(this) so the override below can replay the result
 * music.
 */
public class SoundPlayer implements Music.OnCompletionListener {

    private Sound throwSound;
    private Sound pickSound;
    private Sound passSound;
    private Sound skipSound;
    private Sound challengeWonSound;
    private Sound challengeLostSound;
    private Music lostMusic;
    private Music wonMusic;
    private Music resultMusic;
    private Music wonGameMusic;
    private Music lostGameMusic;
    private Music gameMusic;
    private Music backgroundMusic;
    private Sound clockwiseSound;
    private Sound anticlockwiseSound;
    private Sound hurraySound;
    private Sound hurrayMissedSound;
    /**
     * Counts replays of gameMusic. playGameResultMusic resets it to 0, and onCompletion stops at
     * 5.
     */
    private int loopCount;

    /**
     * Read only by startBackgroundMusic; every other play method checks soundEnabled.
     */
    private boolean musicEnabled;
    private boolean soundEnabled;

    private Assets assets;

    public SoundPlayer(Assets assets, boolean soundEnabled, boolean musicEnabled) {
        this.assets = assets;
        // Loading runs before the flags are set, and the setters only store a flag, so toggling
        // sound never reloads assets.
        loadSounds();
        setSoundEnabled(soundEnabled);
        setMusicEnabled(musicEnabled);
    }

    public void loadSounds() {
        // If any get in this block throws, that field and every field assigned after it stay null.
        // For example, a failure on won.mp3 leaves the challenge, direction, hurray, ogg and
        // background assets null, and the play methods then skip them.
        try {
            throwSound = assets.get("data/sound/throw.mp3");
            pickSound = assets.get("data/sound/pick.mp3");
            skipSound = assets.get("data/sound/skip.mp3");
            passSound = assets.get("data/sound/pass.mp3");
            lostMusic = assets.get("data/sound/lost.mp3");
            wonMusic = assets.get("data/sound/won.mp3");
            challengeWonSound = assets.get("data/sound/challengewon.mp3");
            challengeLostSound = assets.get("data/sound/challengelost.mp3");
            anticlockwiseSound = assets.get("data/sound/ac.mp3");
            clockwiseSound = assets.get("data/sound/c.mp3");
            hurraySound = assets.get("data/sound/hurray.mp3");
            hurrayMissedSound = assets.get("data/sound/hurraymissed.mp3");

            // Each ogg track has its own try, so a failure there leaves only that field null and
            // loading carries on.
            try {
                wonGameMusic = assets.get("data/sound/wongame.ogg");
            } catch (Exception e) {
            }

            try {
                lostGameMusic = assets.get("data/sound/lostgame.ogg");
            } catch (Exception e) {
            }

            backgroundMusic = assets.get("data/sound/background.mp3");
        } catch (Exception e) {
        }
    }

    // Replays the assets result music when it finishes, at most five more times.
    @Override
    public void onCompletion(Music music) {

        try {
            // After five replays loopCount is 5, and the next completion does nothing. Turning
            // sound off also stops further replays.
            if (gameMusic != null && soundEnabled && loopCount < 5) {
                loopCount++;
                gameMusic.play();
            }
        } catch (Exception e) {
        }
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void playThrowSound() {
        if (soundEnabled && throwSound != null) {
            throwSound.play();
        }
    }

    public void setMusicEnabled(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
    }

    public void playPickSound() {
        if (soundEnabled && pickSound != null) {
            pickSound.play();
        }
    }

    public void playResultMusic(boolean win) {
        if (soundEnabled) {
            // Remembers the chosen track so stopResultMusic can stop it later.
            resultMusic = win ? wonMusic : lostMusic;
        } else {
            return;
        }
        if (resultMusic != null) {
            resultMusic.play();
        }
    }

    public void playSkipSound() {
        if (soundEnabled && skipSound != null) {
            skipSound.play();
        }
    }

    public void playGameResultMusic(boolean win) {
        // Reset before playing so each new game result gets a fresh five replays.
        loopCount = 0;

        try {
            if (soundEnabled) {
                gameMusic = win ? wonGameMusic : lostGameMusic;

                if (gameMusic != null) {
                    gameMusic.play();
                    // Registers this object, so each time the track finishes onCompletion may play
                    // it again.
                    gameMusic.setOnCompletionListener(this);
                }
            }
        } catch (Exception e) {
        }
    }

    public void playPassSound() {
        if (soundEnabled && passSound != null) {
            passSound.play();
        }
    }

    /**
     * The reference is cleared only when isPlaying() is true; otherwise resultMusic keeps it.
     */
    public void stopResultMusic() {
        if (resultMusic != null && resultMusic.isPlaying()) {
            resultMusic.stop();
            resultMusic = null;
        }
    }

    public void startBackgroundMusic() {
        if (musicEnabled) {
            // This is skipped when isPlaying() is true, so repeated calls do not call play() again.
            if (backgroundMusic != null && !backgroundMusic.isPlaying()) {
                backgroundMusic.play();
                backgroundMusic.setLooping(true);
            }
        }
    }

    public void stopBackgroundMusic() {
        // The field is not cleared, because the same asset is played again by the next
        // startBackgroundMusic.
        if (backgroundMusic != null && backgroundMusic.isPlaying()) {
            backgroundMusic.stop();
        }
    }

    public void stopGameMusic() {
        if (gameMusic != null && gameMusic.isPlaying()) {
            // Clearing gameMusic also stops onCompletion from replaying it, since that method
            // checks it for null.
            gameMusic.stop();
            gameMusic = null;
        }
    }

    public void playChallengeWonSound() {
        if (soundEnabled && challengeWonSound != null) {
            challengeWonSound.play();
        }
    }

    public void playChallengeLostSound() {
        if (soundEnabled && challengeLostSound != null) {
            challengeLostSound.play();
        }
    }

    public void playClockwiseSound() {
        if (soundEnabled && clockwiseSound != null) {
            clockwiseSound.play();
        }
    }

    public void playAnticlockwiseSound() {
        if (soundEnabled && anticlockwiseSound != null) {
            anticlockwiseSound.play();
        }
    }

    public void playHurraySound() {
        if (soundEnabled && hurraySound != null) {
            hurraySound.play();
        }
    }

    public void playHurrayMissedSound() {
        if (soundEnabled && hurrayMissedSound != null) {
            hurrayMissedSound.play();
        }
    }
}
