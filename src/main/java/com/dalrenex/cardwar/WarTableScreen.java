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
	private final Assets assets = new Assets();
	
	private int playerCount;
	private ArrayList<String> names;
	private ArrayList<Integer> peerIndices;
	private String speed;
	private long seed;
	private boolean sound;
	private boolean music;
	private boolean dragCards;
	private final boolean stackingAllowed;
	private final boolean challengeAllowed;
	private final boolean hurrayAllowed;
	
	private PlatformBridge bridge;
	
	private SpriteBatch batch;
	private Viewport viewport;
	private ShapeRenderer renderer;
	
	/**
	 * playerCount, names, peerIndices and seed keep their default values until their setters run.
	 * stackingAllowed is always false, and challengeAllowed and hurrayAllowed are always true.
	 */
	public WarTableScreen(PlatformBridge bridge, boolean sound, boolean music, String speed, boolean dragCards) {
		this.bridge = bridge;
		this.speed = speed;
		this.sound = sound;
		this.music = music;
		this.dragCards = dragCards;
		this.stackingAllowed = false;
		this.challengeAllowed = true;
		this.hurrayAllowed = true;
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
	
	public void setPlayerCount(int playerCount) {
		this.playerCount = playerCount;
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
	
	public void setAvatar(int seat, Texture avatar) {
		if (screen instanceof GameScreen2) ((GameScreen2) screen).setPlayerImage(seat, avatar);
	}
	
	// Getters and Setters
	
	public void setSeed(long seed) {
		this.seed = seed;
		// setReady is called only when screen is non-null and its class is exactly TimerScreen, so a
		// subclass does not match.
		if (screen != null && screen.getClass() == TimerScreen.class) ((TimerScreen) screen).setReady();
	}
	
	public void setNames(ArrayList<String> names) {
		this.names = names;
	}

	public int getPeerOfSeat(int seat) {
		// setPeerIndices must be called first. A null list, or a seat outside 0 to size-1, throws.
		return peerIndices.get(seat);
	}

	public void setPeerIndices(ArrayList<Integer> peerIndices) {
		this.peerIndices = peerIndices;
	}

	public int getSeatOfPeer(int peer) {
		// Each element is unboxed, so values are compared rather than references. The method
		// returns the first match, or -1 when the value is absent or the list is empty. For [4, 7,
		// 4], getSeatOfPeer(4) is 0 and getSeatOfPeer(9) is -1.
		for (int i = 0; i < peerIndices.size(); i++) if (peerIndices.get(i) == peer) return i;

		return -1;
	}
	
	public ShapeRenderer getRenderer() {
		return renderer;
	}
	
	public Assets getAssets() {
		return assets;
	}
	
	public int getPlayerCount() {
		return playerCount;
	}
	
	public ArrayList<String> getNames() {
		return names;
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
	
	public long getSeed() {
		return seed;
	}
}
