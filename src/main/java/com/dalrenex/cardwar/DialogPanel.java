package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.g2d.a;

/**
 * Panel drawn with the panel region, plus a separate text label. Both are hidden at first.
 */
public class DialogPanel extends b_2 {
	private GameTable game;
	private com.badlogic.gdx.graphics.g2d.n region;
	private com.badlogic.gdx.e.a.b.b panel;
	
	public DialogPanel(GameTable game) {
		this.game = game;
		
		this.region = this.game.getScreen().getCardSprites().getPanelRegion();

		d(com.badlogic.gdx.g.b.c() / 2.0f);
		e(k() / 2.0f);
		a(com.badlogic.gdx.g.b.b() / 2.0f - k() / 2.0f, com.badlogic.gdx.g.b.c() / 2.0f - l() / 2.0f);
		d(k() / 2.0f, l() / 2.0f);

		a(false);
		
		// The panel and its label join the stage only when the table has the stage enabled.
		if(this.game.isStageEnabled()) 
		{
			this.game.getScreen().getStage().b(this);
		}	
		
		panel = new com.badlogic.gdx.e.a.b.b(this.game.getScreen().getTurnManager().getPanelText(), this.game.getScreen().getUiAssets().getLabelStyle());
		panel.a(com.badlogic.gdx.g.b.b() / 2.0f - panel.k() / 2.0f, com.badlogic.gdx.g.b.c() / 2.0f - panel.l() / 2.0f);
		panel.a(false);
		
		if(this.game.isStageEnabled()) 
		{
			this.game.getScreen().getStage().b(panel);
		}
	}  
	
	@Override
	public void a(a batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		
		batch.a(this.region, i(), j(), r(), s(),
	            k(), l(), t(),
	            u(), v());
	}
	
	/**
	 * After the delay, this hides both, reactivates the HUD and marks the current round finished.
	 */
	private com.badlogic.gdx.e.a.a_2 showListener = new com.badlogic.gdx.e.a.a_2() {
		@Override
		public boolean a(float delta) {	
			DialogPanel.this.a(false);
			panel.a(false);
			game.getHud().setActive(true);
			game.refresh();
			game.getRound().setFinished(true);
	        return true;
		}
	};	

	/**
	 * After the delay, this hides both and starts the next round instead of finishing the current
	 * one.
	 */
	private com.badlogic.gdx.e.a.a_2 hideListener = new com.badlogic.gdx.e.a.a_2() {
		@Override
		public boolean a(float delta) {	
			DialogPanel.this.a(false);
			panel.a(false);
			game.refresh();
			game.getRound().startNext();
	        return true;
		}
	};	
	
	/**
	 * This only plays the panel sound. The chosen listener then acts on the round.
	 */
	Runnable restartAction = new Runnable() {
		@Override
		public void run() {	
			game.getScreen().getTransitions().playPanelSound();	
		}
	};
	
	/**
	 * show decides how the round ends: true finishes the current round, false starts the next one.
	 */
	public void showDialog(boolean show) {
		a(true);
		panel.a(true);
		
		x();
		
		// Wait half a second, run the action, then the listener for the chosen case
		if(show) {
			a(com.badlogic.gdx.e.a.a.a.a(
					com.badlogic.gdx.e.a.a.a.b(com.badlogic.gdx.e.a.a.a.a(0.5f), com.badlogic.gdx.e.a.a.a.a(restartAction)), showListener));
		}
		else {
			a(com.badlogic.gdx.e.a.a.a.a(
					com.badlogic.gdx.e.a.a.a.b(com.badlogic.gdx.e.a.a.a.a(0.5f), com.badlogic.gdx.e.a.a.a.a(restartAction)), hideListener));
		}
	}	
	
	@Override
	public void x() {
		super.x();
		// The label and, when present, the table's overlay get the same call as this panel.
		panel.x();
	
		if(game.getOverlay() != null) {
			game.getOverlay().x();	
		}
	}	
}
