/*
 * Runs the gameplay screen. It copies the match settings from the WarTableScreen config and builds
 * the stage, card textures, sound player, string table and fonts. Last, it creates a GameTable
 * with a zeroed score list and the config's seed. Each frame it only advances and draws the stage.
 * Its getters act as the GameServices that the table and its panels use, and setPlayerImage and
 * dealCards pass avatar textures and the round start on to the table.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;

// GameScreen: the gameplay screen. Owns the stage and the shared assets
// and creates the game table that runs the match.
public class GameScreen2 extends GameServices {

    private final Stage                               stage;
    private final CardTextures                        cardTextures;
    private final SoundPlayer                         sounds;
    private final StringTable strings;
    private final FontAssets                          fonts;
    private final WarTableScreen config;
    private GameTable table;

    /**
     * Every GameTable built here comes from its online constructor, so online play, the config's
     * seed and matchPoint -1 always apply on this screen.
     */
    public GameScreen2(WarTableScreen config) {
        this.config = config;
        int playerCount = config.getPlayerCount();
        ArrayList<String> names = config.getNames();
        // One zero per player. This list fills the scores slot of GameTable's online constructor
        // and comes back from getScores().
        ArrayList<Integer> scores = new ArrayList<>(playerCount);
        for (int i = 0; i < playerCount; i++) {
            scores.add(0);
        }
        String speed = config.getSpeed();
        boolean sound = config.isSound();
        boolean music = config.isMusic();
        boolean dragCards = config.isDragCards();
        boolean stacking = config.isStackingAllowed();
        boolean challenges = config.isChallengeAllowed();
        boolean hurray = config.isHurrayAllowed();
        long seed = config.getSeed();

        this.stage  = new GameStage();
        this.cardTextures     = new CardTextures(this.config.getAssets());
        this.sounds = new SoundPlayer(this.config.getAssets(), sound, music);
        this.strings     = new StringTable();
        this.fonts      = new FontAssets(this);
        // The table is created last because its constructor casts this screen back to GameScreen2
        // and calls getConfig(), so config and the services must already be assigned.
        this.table = new GameTable(this, playerCount, names, scores, seed,
            speed, sound, music, dragCards, stacking, challenges, hurray);
        Gdx.input.setInputProcessor(stage);
    }
    @Override
    public void show() { }

    @Override
    public void render(float dt) {
        // act() with no argument takes its step from libGDX's own frame time, so dt is not used
        // here.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int w, int h) { }

    /**
     * seat is a 0-based list index into the table's hands, one less than the hand's seat number.
     */
    public void setPlayerImage(int seat, Texture image) {
        table.setPlayerImage(seat, image);
    }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void hide() { }

    @Override
    public void dispose() { }

    @Override public CardTextures  getCardSprites()      { return cardTextures; }
    @Override public StringTable getStrings()   { return strings; }
    @Override public SoundPlayer    getSounds()  { return sounds; }
    @Override public Stage     getStage()    { return stage; }
    @Override public FontAssets   getUiAssets()    { return fonts; }
    @Override public PlatformBridge   getBridge()         { return config.getBridge(); }

    public WarTableScreen getConfig() { return config; }

    public void dealCards() { table.startRound(); }
}
