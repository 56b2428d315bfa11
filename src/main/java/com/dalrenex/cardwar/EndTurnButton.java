package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Button with a label, both triggering the game's delayed catch action when clicked.
 *
 */
public class EndTurnButton extends Actor {

	/**
	 * Variable holding the instance of the game table.
	 */
	private GameTable game;

	/**
	 * Variable holding the button icon texture.
	 */
	private TextureRegion buttonSprite;
	
	private Label buttonLabel;

	public EndTurnButton(GameTable game) {
		this.game = game;
		buttonSprite = this.game.getApp().getCardSprites().getDrawPassRegion();
		setHeight(Gdx.graphics.getHeight() / 5);
		setWidth(getHeight());
		setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);

		// posX and posY are the center; e.g. a screen width of 1280 and getWidth()=144 give posX = 1280 - 72 - 64 =
		// 1144 and a corner at 1072.
		float posX = Gdx.graphics.getWidth() - getWidth() / 2.0f - Gdx.graphics.getWidth() / 20.0f;
		float posY = Gdx.graphics.getHeight() / 2.0f;
		setPosition(posX - getWidth() / 2.0f, posY - getHeight() / 2.0f);

		setVisible(true);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y){
				super.clicked(event, x, y);

				game.onCatchPressed();

			}
		});
		// When the Hurray call is off, the button and label are built with listeners but never added
		// to the stage.
		if(game.isHurrayAllowed()) {
			game.getApp().getStage().addActor(this);
		}
		
		buttonLabel = new Label(game.getApp().getStrings().getCatchHurrayText(), game.getApp().getUiAssets().getMediumAltStyle());
		// The label is centered on the same point as the icon.
		buttonLabel.setPosition(posX - buttonLabel.getWidth() / 2.0f, posY - buttonLabel.getHeight() / 2.0f);
		buttonLabel.setVisible(true);
		
		if(game.isHurrayAllowed()) {
			game.getApp().getStage().addActor(buttonLabel);
		}
		
		// The label has its own listener, so a click on it also calls onCatchPressed.
		buttonLabel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y){
				super.clicked(event, x, y);

				game.onCatchPressed();

			}
		});

	}

	@Override
	public void draw(Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);

		batch.draw(buttonSprite, getX(), getY(),
				getOriginX(), getOriginY(),
				getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
	}
}
