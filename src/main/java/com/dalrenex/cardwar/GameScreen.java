package com.dalrenex.cardwar;

import java.util.ArrayList;

/**
 * Builds all screen parts, then the game table, and starts its first round. The table is held only
 * in a local variable.
 */
public class GameScreen extends BaseScreen {
	private final CardWarGame config;
	private final com.badlogic.gdx.e.a.h stage;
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
	
    public GameScreen(CardWarGame config) {
    	this.config = config;
    	
    	int playerCount = this.config.getPlayerCount();
    	
		ArrayList<String> playerName = this.config.getPlayerNames();	
		ArrayList<Integer> imageNo = this.config.getImageNos();
		ArrayList<Integer> playerOrder = this.config.getPlayerOrder();		
		int matchPoint = this.config.getMatchPoint();  
		String cardLayout = this.config.getCardLayout(); 
		boolean shuffleCards = this.config.isShuffleCards(); 
		boolean dragCards = this.config.isDragCards(); 
		boolean sound = this.config.isSound(); 
		boolean music = this.config.isMusic();
		boolean removeAds = this.config.isRemoveAds();
		boolean webService = this.config.isWebService();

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
    	com.badlogic.gdx.g.d.a(this.stage);
    	gameTable.startRound();
    }

	@Override
	public void a() {
		
	}

	@Override
	public void a(float delta) {
		this.stage.b();
		this.stage.a();
	}

	@Override
	public void a(int width, int height) {
		
	}
	
	@Override
	public void b() {
		
	}
	
	@Override
	public void c() {
		
	}
	
	@Override
	public void d() {
		
	}
	
	@Override
	public CardTextures getCardSprites() {
		return this.cardView;
	}

	@Override
	public StringTable getTurnManager() {
		return this.inputView;
	}

	@Override
	public SoundPlayer getTransitions() {
		return this.playerView;
	}

	@Override
	public com.badlogic.gdx.e.a.h getStage() {
		return this.stage;
	}
	
	@Override
	public FontAssets getUiAssets() {
		return this.screenHolder;
	}
	
	@Override
	public PlatformBridge getNetworkClient() {
		// The network client is the game object held by the config.
		return this.config.getGame();
	}	
}
