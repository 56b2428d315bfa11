package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Panel drawn with the panel region, plus a separate text label. Both are hidden at first.
 */
public class DialogPanel extends Actor {
	private GameTable game;
	private TextureRegion region;
	private Label label;
	
	public DialogPanel(GameTable game) {
		this.game = game;
		
		this.region = this.game.getApp().getCardSprites().getWindow1Region();

		setWidth(Gdx.graphics.getHeight() / 2.0f);
		setHeight(getWidth() / 2.0f);
		setPosition(Gdx.graphics.getWidth() / 2.0f - getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f - getHeight() / 2.0f);
		setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);

		setVisible(false);
		
		// The panel and its label join the stage only when the table allows the Hurray call.
		if(this.game.isHurrayAllowed()) 
		{
			this.game.getApp().getStage().addActor(this);
		}	
		
		label = new Label(this.game.getApp().getStrings().getHurrayText(), this.game.getApp().getUiAssets().getLargeAltStyle());
		label.setPosition(Gdx.graphics.getWidth() / 2.0f - label.getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f - label.getHeight() / 2.0f);
		label.setVisible(false);
		
		if(this.game.isHurrayAllowed()) 
		{
			this.game.getApp().getStage().addActor(label);
		}
	}  
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		batch.draw(this.region, getX(), getY(), getOriginX(), getOriginY(),
	            getWidth(), getHeight(), getScaleX(),
	            getScaleY(), getRotation());
	}
	
	/**
	 * After the delay, this hides both, re-enables the Hurray button and marks the current player's turn ended.
	 */
	private Action ownCallListener = new Action() {
		@Override
		public boolean act(float delta) {	
			DialogPanel.this.setVisible(false);
			label.setVisible(false);
			game.getHurrayButton().setEnabledState(true);
			game.markHurrayAnnounced();
			game.getCurrentPlayer().setTurnEnded(true);
	        return true;
		}
	};	

	/**
	 * After the delay, this hides both and lets the current player take its turn.
	 */
	private Action otherCallListener = new Action() {
		@Override
		public boolean act(float delta) {	
			DialogPanel.this.setVisible(false);
			label.setVisible(false);
			game.markHurrayAnnounced();
			game.getCurrentPlayer().beginTurn();
	        return true;
		}
	};	
	
	/**
	 * This only plays the Hurray sound. The chosen listener then acts on the turn.
	 */
	Runnable soundAction = new Runnable() {
		@Override
		public void run() {	
			game.getApp().getSounds().playHurraySound();	
		}
	};
	
	/**
	 * byHuman is true for the human's own call, which re-arms the human's turn, and false for another
	 * player's call, whose turn then goes on.
	 */
	public void showDialog(boolean byHuman) {
		setVisible(true);
		label.setVisible(true);
		
		toFront();
		
		// Run the action at once alongside a half-second delay, then the listener for the chosen case
		if(byHuman) {
			addAction(Actions.sequence(
					Actions.parallel(Actions.delay(0.5f), Actions.run(soundAction)), ownCallListener));
		}
		else {
			addAction(Actions.sequence(
					Actions.parallel(Actions.delay(0.5f), Actions.run(soundAction)), otherCallListener));
		}
	}	
	
	@Override
	public void toFront() {
		super.toFront();
		// The label and, when present, the table's overlay get the same call as this panel.
		label.toFront();
	
		if(game.getTableView() != null) {
			game.getTableView().toFront();	
		}
	}	
}
