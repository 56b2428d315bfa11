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
	
	private final PlatformBridge game;
	
	// State
	
	private final Assets state = new Assets();
	
	// Model Data
	
	private final int pc;
	private final ArrayList<String> names;
	private final ArrayList<Integer> cardIds;
	private final ArrayList<Integer> handIds;
	private final int lives;
	private final String title;
	
	private final boolean shuffled;
	private final boolean animated;
	private final boolean soundOn;
	private final boolean fastMode;
	private final boolean muted;
	private final boolean autoPlay;
	
	// Renderers
	
	private SpriteBatch batch;
	private Viewport viewport;
	private ShapeRenderer renderer;
	
	// Constructors
	
	public WarGameScreen(PlatformBridge game, int pc, ArrayList<String> names, ArrayList<Integer> cardIds, int lives, ArrayList<Integer> handIds, String title,
	                     boolean shuffled, boolean animated, boolean soundOn, boolean fastMode, boolean muted, boolean autoPlay) {
		// The parameter list puts lives before handIds, unlike the field order, so callers must
		// follow the parameter order.
		this.game = game;
		this.pc = pc;
		this.names = names;
		this.cardIds = cardIds;
		this.handIds = handIds;
		this.lives = lives;
		this.title = title;
		this.shuffled = shuffled;
		this.animated = animated;
		this.soundOn = soundOn;
		this.fastMode = fastMode;
		this.muted = muted;
		this.autoPlay = autoPlay;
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
		return state;
	}
	
	public int getPlayerCount () {
		return pc;
	}
	
	public ArrayList<String> getNames () {
		return names;
	}
	
	public ArrayList<Integer> getImages() {
		return cardIds;
	}
	
	public ArrayList<Integer> getScores() {
		return handIds;
	}
	
	public int getMatchPoint() {
		return lives;
	}
	
	public String getSpeed() {
		return title;
	}
	
	public boolean isSound() {
		return shuffled;
	}
	
	public boolean isMusic() {
		return animated;
	}
	
	public boolean isDragCards() {
		return soundOn;
	}
	
	public boolean isStackingAllowed() {
		return fastMode;
	}
	
	public boolean isChallengeAllowed() {
		return muted;
	}
	
	public boolean isHurrayAllowed() {
		return autoPlay;
	}
	
	public void exit() {
		Gdx.app.exit();
	}
	
	public PlatformBridge getBridge() {
		return game;
	}
}
