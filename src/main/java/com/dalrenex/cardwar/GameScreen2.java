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
        int count = config.getLevel();
        ArrayList<String> names = config.getLabels();
        // One zero per player. This list fills the order slot of GameTable's online constructor
        // and comes back from getPlayerOrder().
        ArrayList<Integer> avatars = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            avatars.add(0);
        }
        String speed = config.getLabel();
        boolean transitionFast = config.isFastMode();
        boolean music = config.isTimerOn();
        boolean host = config.isPaused();
        boolean timeCard = config.isAutoPlay();
        boolean stack = config.isShowHud();
        boolean permission = config.isShowScores();
        long seed = config.getStartTime();

        this.stage  = new GameStage();
        this.resources     = new CardTextures(this.config.getState());
        this.touchInput = new SoundPlayer(this.config.getState(), transitionFast, music);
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
        table.setPlayerCard(index, image);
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
    @Override public StringTable getTurnManager()   { return soundPlayer; }
    @Override public SoundPlayer    getTransitions()  { return touchInput; }
    @Override public Stage     getStage()    { return stage; }
    @Override public FontAssets   getUiAssets()    { return hud; }
    @Override public PlatformBridge   getNetworkClient()         { return config.getGame(); }

    public WarTableScreen getConfig() { return config; }

    public void dealCards() { table.startRound(); }
}
