package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.g2d.a;

/**
 * Button with a label, both triggering the game's delayed skip action when clicked.
 *
 */
public class EndTurnButton extends b_2 {

	/**
	 * Variable holding the instance of the game table.
	 */
	private GameTable game;

	/**
	 * Variable holding the button icon texture.
	 */
	private com.badlogic.gdx.graphics.g2d.n buttonSprite;
	
	private com.badlogic.gdx.e.a.b.b buttonLabel;

	public EndTurnButton(GameTable game) {
		this.game = game;
		buttonSprite = this.game.getApp().getCardSprites().getDrawPassRegion();
		e(com.badlogic.gdx.g.b.c() / 5);
		d(l());
		d(k() / 2.0f, l() / 2.0f);

		// posX and posY are the center; e.g. b()=1280 and k()=144 give posX = 1280 - 72 - 64 =
		// 1144 and a corner at 1072.
		float posX = com.badlogic.gdx.g.b.b() - k() / 2.0f - com.badlogic.gdx.g.b.b() / 20.0f;
		float posY = com.badlogic.gdx.g.b.c() / 2.0f;
		a(posX - k() / 2.0f, posY - l() / 2.0f);

		a(true);
		a(new com.badlogic.gdx.e.a.c.b() {
			@Override
			public void b(com.badlogic.gdx.e.a.f event, float x, float y){
				super.b(event, x, y);

				game.onSkipDelayed();

			}
		});
		// When challenges are off, the button and label are built with listeners but never added
		// to the stage.
		if(game.isChallengeAllowed()) {
			game.getApp().getStage().b(this);
		}
		
		buttonLabel = new com.badlogic.gdx.e.a.b.b(game.getApp().getTurnManager().getCatchHurrayText(), game.getApp().getUiAssets().getMediumAltStyle());
		// The label is centered on the same point as the icon.
		buttonLabel.a(posX - buttonLabel.k() / 2.0f, posY - buttonLabel.l() / 2.0f);
		buttonLabel.a(true);
		
		if(game.isChallengeAllowed()) {
			game.getApp().getStage().b(buttonLabel);
		}
		
		// The label has its own listener, so a click on it also calls onSkipDelayed.
		buttonLabel.a(new com.badlogic.gdx.e.a.c.b() {
			@Override
			public void b(com.badlogic.gdx.e.a.f event, float x, float y){
				super.b(event, x, y);

				game.onSkipDelayed();

			}
		});

	}

	@Override
	public void a(a batch, float parentAlpha){
		super.a(batch, parentAlpha);

		batch.a(buttonSprite, i(), j(),
				r(), s(),
				k(), l(),
				t(), u(), v());
	}
}
