/*
 * Serves as the running game's screen and as the service hub handed to the table. The constructor
 * reads every setting from the WarGameScreen config, builds the stage, textures, sounds, strings
 * and fonts, then passes itself to a new GameTable and starts its first round. Each frame, render
 * advances and draws the stage, so all on-screen motion comes from actors and their actions on it.
 * The getters hand out the shared objects built once here.
 */
package com.dalrenex.cardwar;

import java.util.ArrayList;

public class GameScreen extends GameServices {
	private final WarGameScreen config;
	private final com.badlogic.gdx.scenes.scene2d.Stage stage;
	private final CardTextures cardTextures;
	private final SoundPlayer sounds;
	private final StringTable strings;
	private final FontAssets fonts;
	
    public GameScreen(WarGameScreen config) {
    	this.config = config;
    	
    	int playerCount = this.config.getPlayerCount();
    	
		ArrayList<String> names = this.config.getNames();	
		ArrayList<Integer> images = this.config.getImages();
		ArrayList<Integer> scores = this.config.getScores();		
		int matchPoint = this.config.getMatchPoint();  
		String speed = this.config.getSpeed(); 
		boolean sound = this.config.isSound(); 
		boolean music = this.config.isMusic(); 
		boolean dragCards = this.config.isDragCards(); 
		boolean stacking = this.config.isStackingAllowed();
		boolean challenges = this.config.isChallengeAllowed();
		boolean hurray = this.config.isHurrayAllowed();

    	this.stage = new GameStage();
    	
    	this.cardTextures = new CardTextures(this.config.getAssets());
    	this.sounds = new SoundPlayer(this.config.getAssets(), sound, music);
    	this.strings = new StringTable();
    	this.fonts = new FontAssets(this);
    	
    	// Built after every field is set, so any getter the table calls while it is being
    	// constructed returns a set object.
    	GameTable gameTable = new GameTable(this, playerCount, names,
    										images, matchPoint, scores, speed,
    										sound, music, dragCards, stacking, 
    										challenges, hurray);
    	
    	// Input goes to the stage before the first round starts, so its actors get touches from
    	// the very start.
    	com.badlogic.gdx.Gdx.input.setInputProcessor(this.stage);
    	gameTable.startRound();
    }

	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) {
		// The delta argument is not passed on, because stage.act() with no argument reads the
		// frame time itself. Acting before drawing means each frame shows the results of that
		// frame's actions.
		this.stage.act();
		this.stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		
	}
	
	@Override
	public void pause() {
		
	}
	
	@Override
	public void resume() {
		
	}
	
	@Override
	public void hide() {
		
	}
	
	@Override
	public void dispose() {
		
	}
	
	@Override
	public CardTextures getCardSprites() {
		return this.cardTextures;
	}

	@Override
	public StringTable getStrings() {
		return this.strings;
	}

	@Override
	public SoundPlayer getSounds() {
		return this.sounds;
	}

	@Override
	public com.badlogic.gdx.scenes.scene2d.Stage getStage() {
		return this.stage;
	}
	
	@Override
	public FontAssets getUiAssets() {
		return this.fonts;
	}
	
	@Override
	public PlatformBridge getBridge() {
		// The bridge is the one held by the config.
		return this.config.getBridge();
	}	
}
