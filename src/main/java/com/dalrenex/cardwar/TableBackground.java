package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor drawing the game table background.
 *
 */
class TableBackground extends Actor {
	/**
	 * Texture used on the background
	 */
	private final Texture backgroundSprite;

	/**
	 * Constructs a new instance.
	 * 
	 * @param game the game table.
	 */
	public TableBackground(GameTable game) {
		// The fill is sized from the screen width and height once, here; later changes to those values are not
		// reflected in the fill.
		Pixmap tableBackground = new Pixmap(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight(), Pixmap.Format.RGBA8888);
		tableBackground.setColor(new Color(0.34f, 0.75f, 0.94f, 1f));
		tableBackground.fillRectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		// dispose() comes only after the Texture has been built from tableBackground, so it must stay after this
		// line.
		this.backgroundSprite = new Texture(tableBackground);
		tableBackground.dispose();

		setVisible(true);
		game.getApp().getStage().addActor(this);
	}

	/**
	 * Draws the background.
	 * 
	 * @param batch the batch object.
	 * @param parentAlpha the parent alpha.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		batch.draw(backgroundSprite, 0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
}
