package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

/**
 * Dialog asking whether to challenge the WILD_DRAW_4 just played.
 *
 */
public class ColorPicker extends Actor {

	/**
	 * Variable holding the player that controls this dialog's current session.
	 */
	private PlayerHand player;

	/**
	 * Variable holding the reference to the card that activates this dialog's session.
	 */
	private Card card;

	/**
	 * Variable holding the instance of the game table.
	 */
	private GameTable game;

	/**
	 * Variable holding the dialog background texture.
	 */
	private TextureRegion backgroundSprite;

	/**
	 * Variable holding the header label.
	 */
	private Label titleLabel;

	/**
	 * Variable holding the sub-header label.
	 */
	private Label subtitleLabel;

	/**
	 * Variable holding the dialog confirm button.
	 */
	private ConfirmButton confirmButton;

	/**
	 * Variable holding the dialog cancel button.
	 */
	private QuitButton quitButton;

	/**
	 * Variable holding the x-position of the color button images.
	 */
	private float buttonX;

	/**
	 * Variable holding the y-position of the color button images.
	 */
	private float buttonY;

	/**
	 * Variable holding the width of the color button images.
	 */
	private float buttonWidth;

	/**
	 * Variable holding the height of the color button images.
	 */
	private float buttonHeight;

	/**
	 * Variable holding the texture of the current color button image.
	 */
	private TextureRegion colorSprite;

	/**
	 * Constructor to initialize this dialog's members.
	 * 
	 * @param game, the game table.
	 */
	public ColorPicker(GameTable game) {
		this.game = game;
		backgroundSprite = this.game.getApp().getCardSprites().getWhiteRegion();
		setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2.0f);
		setPosition(0.0f, Gdx.graphics.getHeight() / 2.0f);
		setVisible(false);

		titleLabel = new Label(this.game.getApp().getStrings().getChallengeQ1Text(),
			this.game.getApp().getUiAssets().getLargeLabelStyle());
		titleLabel.setPosition(getWidth() / 2.0f - titleLabel.getWidth() / 2.0f,
			Gdx.graphics.getHeight() * 0.9f);
		titleLabel.setVisible(false);
		this.game.getApp().getStage().addActor(titleLabel);
		subtitleLabel = new Label(this.game.getApp().getStrings().getChallengeQ2Text(),
				this.game.getApp().getUiAssets().getLargeLabelStyle());
		subtitleLabel.setPosition(getWidth() / 2.0f - subtitleLabel.getWidth() / 2.0f,
				Gdx.graphics.getHeight() * 0.9f - Gdx.graphics.getHeight() / 12.0f);
		subtitleLabel.setVisible(false);

		this.game.getApp().getStage().addActor(subtitleLabel);

		confirmButton = new ConfirmButton();
		quitButton = new QuitButton();

		// Computed once from the initial subtitle width. The longer text set in showFor does not
		// move the color image.
		buttonX = Gdx.graphics.getWidth() / 2.0f + subtitleLabel.getWidth() / 2.0f + Gdx.graphics.getWidth() / 100;
		buttonY = Gdx.graphics.getHeight() * 0.9f - Gdx.graphics.getHeight() / 12.0f;
		buttonWidth = Gdx.graphics.getHeight() / 10;
		buttonHeight = Gdx.graphics.getHeight() / 10;

		// Blue is only the initial image; showFor replaces it for the four known colors.
		colorSprite = this.game.getApp().getCardSprites().getBlueRegion();

		this.game.getApp().getStage().addActor(this);
	}

	/**
	 * Returns this dialogs elements to invisible state.
	 */
	public void hide(){
		// The labels and buttons are separate stage actors, not children, so each must be hidden
		// here and shown again in showFor.
		setVisible(false);
		titleLabel.setVisible(false);
		subtitleLabel.setVisible(false);
		confirmButton.setVisible(false);
		quitButton.setVisible(false);
	}

	/**
	 * Draws this dialog background and elements.
	 * 
	 * @param batch the batch object.
	 * @param parentAlpha the parent alpha.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);

		batch.draw(backgroundSprite, getX(), getY(),
				getOriginX(), getOriginY(),
				getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());

		batch.draw(colorSprite,
				buttonX, buttonY,
				buttonWidth / 2.0f, buttonHeight / 2.0f,
				buttonWidth, buttonHeight,
				1.0f, 1.0f,
				0.0f);

	}

	/**
	 * Updates this dialog with immediate input data and shows itself.
	 * 
	 * @param player the player the dialog is shown for.
	 * @param card the card launching this event.
	 */
	public void showFor(PlayerHand player, Card card){
		// Both are kept for the confirm and cancel callbacks, so showFor must run before either
		// button is clicked.
		this.player = player;
		this.card = card;

		toFront();

		titleLabel.toFront();
		confirmButton.toFront();
		quitButton.toFront();
		subtitleLabel.toFront();
		if (game.getTableView() != null) {
			game.getTableView().toFront();
		}

		// For any other color the image from the previous session, initially blue, stays in place.
		switch (this.card.getCardColor()) {
			case BLUE:
				colorSprite = game.getApp().getCardSprites().getBlueRegion();
				break;
			case YELLOW:
				colorSprite = game.getApp().getCardSprites().getYellowRegion();
				break;
			case GREEN:
				colorSprite = game.getApp().getCardSprites().getGreenRegion();
				break;
			case RED:
				colorSprite = game.getApp().getCardSprites().getRedRegion();
				break;
			default:
				break;
		}

		// The new text does not move buttonX, which was fixed in the constructor.
		subtitleLabel.setText(game.getApp().getStrings()
				.getChallengeQ21Text() + " " + player.getLabel() + " " + game.getApp().getStrings()
				.getChallengeQ22Text());

		setVisible(true);
		titleLabel.setVisible(true);
		subtitleLabel.setVisible(true);
		confirmButton.setVisible(true);
		quitButton.setVisible(true);

	}

	/**
	 * Class implementing the dialog's confirmation button.
	 */
	private class ConfirmButton extends Actor {

		/**
		 * Variable holding the button listener.
		 */
		private ClickListener clickListener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y){
				super.clicked(event, x, y);
				// The reply runs in the task passed to Timer.schedule with zero delay, not in the listener
				// itself.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run(){
						if (game.isOnline()) {
							// "5~" is sent before hiding and resolving the challenge for the
							// stored player and card.
							game.getApp().getBridge().sendData("5~".getBytes());
						}
						hide();
						game.getBattleResultPanel().showResult(player, card);
					}
				}, 0.0f);
			}
		};

		/**
		 * Variable holding the button image texture.
		 */
		private TextureRegion icon;

		/**
		 * Constructs the new ConfirmButton.
		 */
		public ConfirmButton() {
			icon = game.getApp().getCardSprites().getYesRegion();
			setSize(Gdx.graphics.getHeight() / 5, Gdx.graphics.getHeight() / 5);
			setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
			setPosition(Gdx.graphics.getWidth() / 2.0f - getWidth() - Gdx.graphics.getWidth() / 8,
					Gdx.graphics.getHeight() / 2.0f + Gdx.graphics.getHeight() / 12);

			setVisible(false);
			game.getApp().getStage().addActor(this);
			toFront();

			addListener(clickListener);
		}

		/**
		 * Draws this button image.
		 */
		@Override
		public void draw(Batch batch, float parentAlpha){
			super.draw(batch, parentAlpha);

			batch.draw(icon, getX(), getY(),
					getOriginX(), getOriginY(),
					getWidth(), getHeight(),
					getScaleX(), getScaleY(), getRotation());
		}
	}

	/**
	 * Class implementing the dialog's cancel button.
	 */
	private class QuitButton extends Actor {

		/**
		 * Variable holding the button listener.
		 */
		private ClickListener clickListener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y){
				super.clicked(event, x, y);
				Timer.schedule(new Timer.Task() {
					@Override
					public void run(){
						if (game.isOnline()) {
							// "6~" is sent, then the current player, not the stored one, draws
							// four cards.
							game.getApp().getBridge().sendData("6~".getBytes());
						}
						hide();
						game.getCurrentPlayer().drawCards(4, true, false);
					}
				}, 0.0f);
			}
		};

		/**
		 * Variable holding the button image texture.
		 */
		private TextureRegion icon;

		/**
		 * Constructs the new QuitButton.
		 */
		public QuitButton() {
			icon = game.getApp().getCardSprites().getNoRegion();
			setSize(Gdx.graphics.getHeight() / 5, Gdx.graphics.getHeight() / 5);
			setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
			setPosition(Gdx.graphics.getWidth() / 2.0f + Gdx.graphics.getWidth() / 8,
					Gdx.graphics.getHeight() / 2.0f + Gdx.graphics.getHeight() / 12);

			setVisible(false);
			game.getApp().getStage().addActor(this);
			toFront();

			addListener(clickListener);
		}

		@Override
		public void draw(Batch batch, float parentAlpha){
			super.draw(batch, parentAlpha);

			batch.draw(icon, getX(), getY(),
					getOriginX(), getOriginY(),
					getWidth(), getHeight(),
					getScaleX(), getScaleY(), getRotation());
		}
	}
}
