package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.g2d.a;

/**
 * Actor drawing the game table background.
 *
 */
class TableBackground extends b_2 {
	/**
	 * Texture used on the background
	 */
	private final com.badlogic.gdx.graphics.m backgroundSprite;

	/**
	 * Constructs a new instance.
	 * 
	 * @param game the game table.
	 */
	public TableBackground(GameTable game) {
		// The fill is sized from b() and c() once, here; later changes to those values are not
		// reflected in the fill.
		com.badlogic.gdx.graphics.k tableBackground = new com.badlogic.gdx.graphics.k(com.badlogic.gdx.g.b.b(),
				com.badlogic.gdx.g.b.c(), com.badlogic.gdx.graphics.k.c.RGBA8888);
		tableBackground.a(new com.badlogic.gdx.graphics.b(0.34f, 0.75f, 0.94f, 1f));
		tableBackground.a(0, 0, com.badlogic.gdx.g.b.b(), com.badlogic.gdx.g.b.c());

		// d() comes only after m has been built from tableBackground, so it must stay after this
		// line.
		this.backgroundSprite = new com.badlogic.gdx.graphics.m(tableBackground);
		tableBackground.d();

		a(true);
		game.getApp().getStage().b(this);
	}

	/**
	 * Draws the background.
	 * 
	 * @param batch the batch object.
	 * @param parentAlpha the parent alpha.
	 */
	@Override
	public void a(a batch, float parentAlpha) {
		super.a(batch, parentAlpha);

		batch.a(backgroundSprite, 0.0f, 0.0f, com.badlogic.gdx.g.b.b(), com.badlogic.gdx.g.b.c());
	}
}
