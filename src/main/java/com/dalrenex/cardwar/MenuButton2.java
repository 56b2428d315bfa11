/*
 * Builds a Hurray button from an icon actor and a separate label centred over it, with both
 * sharing one click listener that forwards to the game table. Both actors start hidden. setShown
 * toggles visibility and setEnabledState toggles touchability on the pair together, so callers
 * never handle the label on its own.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Stage button whose click, on either the icon or its label, calls onHurrayPressed.
 */
public class MenuButton2 extends Actor {

	private GameTable game;
	/**
	 * One listener instance is attached to both the icon and the label.
	 */
	private ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			game.onHurrayPressed();
		}
	};
	private TextureRegion icon;
	private Label label;

	public MenuButton2(GameTable game) {
		this.game = game;
		this.icon = this.game.getApp().getCardSprites().getButton3Region();
		// Height is a tenth of the screen height and width is twice that, so at 1080 high the
		// button is 108 by 216.
		this.setHeight(Gdx.graphics.getHeight() / 10f);
		this.setWidth(this.getHeight() * 2f);
		this.setOrigin(getWidth() / 2f, getHeight() / 2f);// set origin of scaling
		// x is the button's centre, not its left edge. At 1920 wide, x = 1920 - 324 - 192 = 1404,
		// and the left edge set below becomes 1404 - 108 = 1296. The vertical centre is half the
		// screen height.
		float x = Gdx.graphics.getWidth() - this.getWidth() * 1.5f - Gdx.graphics.getWidth() / 10f;
		float y = Gdx.graphics.getHeight() / 2f;
		this.setPosition(x - this.getWidth() / 2f, y - this.getHeight() / 2f);
		this.setVisible(false);
		this.addListener(this.clickListener);
		// The button and label go on the stage only when the Hurray call is allowed. Otherwise
		// setShown and setEnabledState still run but nothing is drawn or clickable.
		if (this.game.isHurrayAllowed()) {
			this.game.getApp().getStage().addActor(this);
		}
		this.label = new Label(this.game.getApp().getStrings().getHurrayText(), this.game.getApp().getUiAssets().getMediumAltStyle());
		// The label is centred on the same point, using the size it takes from its text and style.
		this.label.setPosition(x - this.label.getWidth() / 2f, y - this.label.getHeight() / 2f);
		this.label.setVisible(false);
		if (this.game.isHurrayAllowed()) {
			this.game.getApp().getStage().addActor(this.label);
		}
		this.label.addListener(this.clickListener);
	}


	@Override
	public void draw(Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);
		// The icon is stretched to the actor's bounds, with its scale and rotation applied around
		// the centre origin.
		batch.draw(this.icon, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
	}


	public void setShown(boolean b) {
		this.setVisible(b);
		this.label.setVisible(b);
	}


	public void setEnabledState(boolean b) {
		if (b) {
			this.setTouchable(Touchable.enabled);
			this.label.setTouchable(Touchable.enabled);
		}
		else {
			this.setTouchable(Touchable.disabled);
			this.label.setTouchable(Touchable.disabled);
		}
	}
}
