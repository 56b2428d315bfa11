package com.dalrenex.cardwar;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

/**
 * Holds the values passed to the constructor and returns them unchanged. The lists are kept by
 * reference, so later changes made by the caller show through the getters.
 */
public class WarGameScreen extends Game {
	
	private final PlatformBridge bridge;
	
	// State
	
	private final Assets assets = new Assets();
	
	// Model Data
	
	private final int playerCount;
	private final ArrayList<String> names;
	private final ArrayList<Integer> images;
	private final ArrayList<Integer> scores;
	private final int matchPoint;
	private final String speed;
	
	private final boolean sound;
	private final boolean music;
	private final boolean dragCards;
	private final boolean stackingAllowed;
	private final boolean challengeAllowed;
	private final boolean hurrayAllowed;
	
	// Renderers
	
	private SpriteBatch batch;
	private Viewport viewport;
	private ShapeRenderer renderer;
	
	// Constructors
	
	public WarGameScreen(PlatformBridge bridge, int playerCount, ArrayList<String> names, ArrayList<Integer> images, int matchPoint, ArrayList<Integer> scores, String speed,
	                     boolean sound, boolean music, boolean dragCards, boolean stackingAllowed, boolean challengeAllowed, boolean hurrayAllowed) {
		// The parameter list puts matchPoint before scores, unlike the field order, so callers must
		// follow the parameter order.
		this.bridge = bridge;
		this.playerCount = playerCount;
		this.names = names;
		this.images = images;
		this.scores = scores;
		this.matchPoint = matchPoint;
		this.speed = speed;
		this.sound = sound;
		this.music = music;
		this.dragCards = dragCards;
		this.stackingAllowed = stackingAllowed;
		this.challengeAllowed = challengeAllowed;
		this.hurrayAllowed = hurrayAllowed;
	}
	
	// Life Cycle
	
	// Creates the batch, viewport and shape renderer, then shows the loading screen
	@Override
	public void create() {
		batch = new SpriteBatch();

		viewport = new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		renderer = new ShapeRenderer();
		
		setScreen(new LoadingScreen());
	}
	
	// Updates the viewport and applies its camera matrix to both renderers
	@Override
	public void resize(int iWidth, int iHeight) {
		// This must run only after create() has created viewport, batch and renderer. The viewport is
		// updated first so that both renderers read the new matrix.
		viewport.update(iWidth, iHeight, true);
		
		batch.setProjectionMatrix(viewport.getCamera().combined);
		renderer.setProjectionMatrix(viewport.getCamera().combined);
	}

	// Releases both renderers when the application is destroyed
	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
		renderer.dispose();
	}
	
	// Getter
	
	public ShapeRenderer getRenderer() {
		// This is null until create() has run.
		return renderer;
	}
	
	public Assets getAssets () {
		return assets;
	}
	
	public int getPlayerCount () {
		return playerCount;
	}
	
	public ArrayList<String> getNames () {
		return names;
	}
	
	public ArrayList<Integer> getImages() {
		return images;
	}
	
	public ArrayList<Integer> getScores() {
		return scores;
	}
	
	public int getMatchPoint() {
		return matchPoint;
	}
	
	public String getSpeed() {
		return speed;
	}
	
	public boolean isSound() {
		return sound;
	}
	
	public boolean isMusic() {
		return music;
	}
	
	public boolean isDragCards() {
		return dragCards;
	}
	
	public boolean isStackingAllowed() {
		return stackingAllowed;
	}
	
	public boolean isChallengeAllowed() {
		return challengeAllowed;
	}
	
	public boolean isHurrayAllowed() {
		return hurrayAllowed;
	}
	
	public void exit() {
		Gdx.app.exit();
	}
	
	public PlatformBridge getBridge() {
		return bridge;
	}
}
