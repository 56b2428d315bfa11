package com.dalrenex.cardwar;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

public class WarTableScreen extends Game {
	private final Assets state = new Assets();
	
	private int level;
	private ArrayList<String> labels;
	private ArrayList<Integer> indices;
	private String label;
	private long startTime;
	private boolean fastMode;
	private boolean timerOn;
	private boolean paused;
	private final boolean autoPlay;
	private final boolean showHud;
	private final boolean showScores;
	
	private PlatformBridge game;
	
	private SpriteBatch batch;
	private Viewport viewport;
	private ShapeRenderer renderer;
	
	/**
	 * level, labels, indices and startTime keep their default values until their setters run.
	 * autoPlay is always false, and showHud and showScores are always true.
	 */
	public WarTableScreen(PlatformBridge game, boolean mode, boolean timer, String label, boolean paused) {
		this.game = game;
		this.label = label;
		this.fastMode = mode;
		this.timerOn = timer;
		this.paused = paused;
		this.autoPlay = false;
		this.showHud = true;
		this.showScores = true;
	}
	
	/**
	 * LIFE CYCLE
	 */
	@Override
	public void create() {
		batch = new SpriteBatch();

		viewport = new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		renderer = new ShapeRenderer();
		
		setScreen(new TimerScreen());
	}
	
	public void setPlayerCount(int level) {
		this.level = level;
	}
	
	// Updates the viewport and applies its camera matrix to both renderers
	@Override
	public void resize(int iWidth, int iHeight) {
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
	
	// Display
	
	public void setAvatar(int index, Texture card) {
		if (screen instanceof GameScreen2) ((GameScreen2) screen).setCardImage(index, card);
	}
	
	// Getters and Setters
	
	public void setSeed(long time) {
		startTime = time;
		// setReady is called only when screen is non-null and its class is exactly TimerScreen, so a
		// subclass does not match.
		if (screen != null && screen.getClass() == TimerScreen.class) ((TimerScreen) screen).setReady();
	}
	
	public void setNames(ArrayList<String> labels) {
		this.labels = labels;
	}

	public int getPeerOfSeat(int index) {
		// setIndices must be called first. A null list, or an index outside 0 to size-1, throws.
		return indices.get(index);
	}

	public void setPeerIndices(ArrayList<Integer> indices) {
		this.indices = indices;
	}

	public int getSeatOfPeer(int index) {
		// Each element is unboxed, so values are compared rather than references. The method
		// returns the first match, or -1 when the value is absent or the list is empty. For [4, 7,
		// 4], indexOf(4) is 0 and indexOf(9) is -1.
		for (int i = 0; i < indices.size(); i++) if (indices.get(i) == index) return i;

		return -1;
	}
	
	public ShapeRenderer getRenderer() {
		return renderer;
	}
	
	public Assets getAssets() {
		return state;
	}
	
	public int getPlayerCount() {
		return level;
	}
	
	public ArrayList<String> getNames() {
		return labels;
	}
	
	public String getSpeed() {
		return label;
	}
	
	public boolean isSound() {
		return fastMode;
	}
	
	public boolean isMusic() {
		return timerOn;
	}
	
	public boolean isDragCards() {
		return paused;
	}
	
	public boolean isStackingAllowed() {
		return autoPlay;
	}
	
	public boolean isChallengeAllowed() {
		return showHud;
	}
	
	public boolean isHurrayAllowed() {
		return showScores;
	}
	
	public void exit() {
		Gdx.app.exit();
	}
	
	public PlatformBridge getBridge() {
		return game;
	}
	
	public long getSeed() {
		return startTime;
	}
}
