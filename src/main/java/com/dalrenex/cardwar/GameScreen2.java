package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;

// GameScreen: the gameplay screen. Owns the stage and the shared assets
// and creates the game table that runs the match.
public class GameScreen2 extends GameServices {

    private final Stage                               stage;
    private final CardTextures                        resources;
    private final SoundPlayer                         touchInput;
    private final StringTable soundPlayer;
    private final FontAssets                          hud;
    private final WarTableScreen config;
    private GameTable table;

    public GameScreen2(WarTableScreen config) {
        this.config = config;
        int count = config.getPlayerCount();
        ArrayList<String> names = config.getNames();
        // One zero per player. This list fills the order slot of GameTable's online constructor
        // and comes back from getPlayerOrder().
        ArrayList<Integer> avatars = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            avatars.add(0);
        }
        String speed = config.getSpeed();
        boolean transitionFast = config.isSound();
        boolean music = config.isMusic();
        boolean host = config.isDragCards();
        boolean timeCard = config.isStackingAllowed();
        boolean stack = config.isChallengeAllowed();
        boolean permission = config.isHurrayAllowed();
        long seed = config.getSeed();

        this.stage  = new GameStage();
        this.resources     = new CardTextures(this.config.getAssets());
        this.touchInput = new SoundPlayer(this.config.getAssets(), transitionFast, music);
        this.soundPlayer     = new StringTable();
        this.hud      = new FontAssets(this);
        // These arguments match the online GameTable constructor, with the long seed as the fifth
        // argument.
        this.table = new GameTable(this, count, names, avatars, seed,
            speed, transitionFast, music, host, timeCard, stack, permission);
        // This is set last, so touches reach the stage only once the table and its widgets exist.
        Gdx.input.setInputProcessor(stage);
    }
    @Override
    public void show() { }

    @Override
    public void render(float dt) {
        // dt is not passed on, because Stage.act() with no argument reads the frame delta itself.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int w, int h) { }

    public void setCardImage(int index, Texture image) {
        table.setPlayerImage(index, image);
    }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void hide() { }

    @Override
    public void dispose() { }

    @Override public CardTextures  getCardSprites()      { return resources; }
    @Override public StringTable getStrings()   { return soundPlayer; }
    @Override public SoundPlayer    getSounds()  { return touchInput; }
    @Override public Stage     getStage()    { return stage; }
    @Override public FontAssets   getUiAssets()    { return hud; }
    @Override public PlatformBridge   getBridge()         { return config.getBridge(); }

    public WarTableScreen getConfig() { return config; }

    public void dealCards() { table.startRound(); }
}
