package com.dalrenex.cardwar;

import java.util.ArrayList;

/**
 * Holds the values passed to the constructor and returns them unchanged. The lists are kept by
 * reference, so later changes made by the caller show through the getters.
 */
public class WarGameScreen extends com.badlogic.gdx.f {
	
	private final PlatformBridge game;
	
	// State
	
	private final GameAssets state = new GameAssets();
	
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
	
	private com.badlogic.gdx.graphics.g2d.l batch;
	private com.badlogic.gdx.utils.c.c viewport;
	private com.badlogic.gdx.graphics.glutils.r renderer;
	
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
	public void a() {
		batch = new com.badlogic.gdx.graphics.g2d.l();

		viewport = new com.badlogic.gdx.utils.c.b(com.badlogic.gdx.g.b.b(), com.badlogic.gdx.g.b.c());
		
		renderer = new com.badlogic.gdx.graphics.glutils.r();
		
		a(new LoadingScreen());
	}
	
	// Updates the viewport and applies its camera matrix to both renderers
	@Override
	public void a(int iWidth, int iHeight) {
		// This must run only after a() has created viewport, batch and renderer. The viewport is
		// updated first so that both renderers read the new matrix.
		viewport.a(iWidth, iHeight, true);
		
		batch.a(viewport.a().f);
		renderer.a(viewport.a().f);
	}
	
	// Getter
	
	public com.badlogic.gdx.graphics.glutils.r getRenderer() {
		// This is null until a() has run.
		return renderer;
	}
	
	public GameAssets getState () {
		return state;
	}
	
	public int getPlayerCount () {
		return pc;
	}
	
	public ArrayList<String> getNames () {
		return names;
	}
	
	public ArrayList<Integer> getCardIds() {
		return cardIds;
	}
	
	public ArrayList<Integer> getHandIds() {
		return handIds;
	}
	
	public int getLives() {
		return lives;
	}
	
	public String getTitle() {
		return title;
	}
	
	public boolean isShuffled() {
		return shuffled;
	}
	
	public boolean isAnimated() {
		return animated;
	}
	
	public boolean isSoundOn() {
		return soundOn;
	}
	
	public boolean isFastMode() {
		return fastMode;
	}
	
	public boolean isMuted() {
		return muted;
	}
	
	public boolean isAutoPlay() {
		return autoPlay;
	}
	
	public void exit() {
		com.badlogic.gdx.g.a.d();
	}
	
	public PlatformBridge getGame() {
		return game;
	}
}
