package com.dalrenex.cardwar;

import java.util.ArrayList;

/**
 * Builds all screen parts, then the game table, and starts its first round. The table is held only
 * in a local variable.
 */
public class GameScreen extends GameServices {
	private final WarGameScreen config;
	private final com.badlogic.gdx.scenes.scene2d.Stage stage;
	private final CardTextures cardView;
	/**
	 * Despite its name, this holds the SoundPlayer returned by getTransitions.
	 */
	private final SoundPlayer playerView;
	/**
	 * Despite its name, this holds the StringTable returned by getTurnManager.
	 */
	private final StringTable inputView;
	private final FontAssets screenHolder;
	
    public GameScreen(WarGameScreen config) {
    	this.config = config;
    	
    	int playerCount = this.config.getPlayerCount();
    	
		ArrayList<String> playerName = this.config.getNames();	
		ArrayList<Integer> imageNo = this.config.getImages();
		ArrayList<Integer> playerOrder = this.config.getScores();		
		int matchPoint = this.config.getMatchPoint();  
		String cardLayout = this.config.getSpeed(); 
		boolean shuffleCards = this.config.isSound(); 
		boolean dragCards = this.config.isMusic(); 
		boolean sound = this.config.isDragCards(); 
		boolean music = this.config.isStackingAllowed();
		boolean removeAds = this.config.isChallengeAllowed();
		boolean webService = this.config.isHurrayAllowed();

    	this.stage = new GameStage();
    	
    	// These fields are set before the table is built because the table receives this screen.
    	// The getters below would return null if called earlier.
    	this.cardView = new CardTextures(this.config.getAssets());
    	this.playerView = new SoundPlayer(this.config.getAssets(), shuffleCards, dragCards);
    	this.inputView = new StringTable();
    	this.screenHolder = new FontAssets(this);
    	
    	GameTable gameTable = new GameTable(this, playerCount, playerName,
    										imageNo, matchPoint, playerOrder, cardLayout,
    										shuffleCards, dragCards, sound, music, 
    										removeAds, webService);
    	
    	// The stage is handed over before the first round starts.
    	com.badlogic.gdx.Gdx.input.setInputProcessor(this.stage);
    	gameTable.startRound();
    }

	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) {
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
		return this.cardView;
	}

	@Override
	public StringTable getStrings() {
		return this.inputView;
	}

	@Override
	public SoundPlayer getSounds() {
		return this.playerView;
	}

	@Override
	public com.badlogic.gdx.scenes.scene2d.Stage getStage() {
		return this.stage;
	}
	
	@Override
	public FontAssets getUiAssets() {
		return this.screenHolder;
	}
	
	@Override
	public PlatformBridge getBridge() {
		// The network client is the game object held by the config.
		return this.config.getBridge();
	}	
}
