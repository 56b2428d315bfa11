package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.b_2;

/**
 * Dialog asking whether a played card is confirmed.
 *
 */
public class ColorPicker extends b_2 {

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
	private com.badlogic.gdx.graphics.g2d.n backgroundSprite;

	/**
	 * Variable holding the header label.
	 */
	private com.badlogic.gdx.e.a.b.b titleLabel;

	/**
	 * Variable holding the sub-header label.
	 */
	private com.badlogic.gdx.e.a.b.b subtitleLabel;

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
	private com.badlogic.gdx.graphics.g2d.n colorSprite;

	/**
	 * Constructor to initialize this dialog's members.
	 * 
	 * @param game, the game table.
	 */
	public ColorPicker(GameTable game) {
		this.game = game;
		backgroundSprite = this.game.getApp().getCardSprites().getWhiteRegion();
		c(com.badlogic.gdx.g.b.b(), com.badlogic.gdx.g.b.c() / 2.0f);
		a(0.0f, com.badlogic.gdx.g.b.c() / 2.0f);
		a(false);

		titleLabel = new com.badlogic.gdx.e.a.b.b(this.game.getApp().getTurnManager().getChallengeQ1Text(),
			this.game.getApp().getUiAssets().getTinyLabelStyle());
		titleLabel.a(k() / 2.0f - titleLabel.k() / 2.0f,
			com.badlogic.gdx.g.b.c() * 0.9f);
		titleLabel.a(false);
		this.game.getApp().getStage().b(titleLabel);
		subtitleLabel = new com.badlogic.gdx.e.a.b.b(this.game.getApp().getTurnManager().getChallengeQ2Text(),
				this.game.getApp().getUiAssets().getTinyLabelStyle());
		subtitleLabel.a(k() / 2.0f - subtitleLabel.k() / 2.0f,
				com.badlogic.gdx.g.b.c() * 0.9f - com.badlogic.gdx.g.b.c() / 12.0f);
		subtitleLabel.a(false);

		this.game.getApp().getStage().b(subtitleLabel);

		confirmButton = new ConfirmButton();
		quitButton = new QuitButton();

		// Computed once from the initial subtitle width. The longer text set in showFor does not
		// move the color image.
		buttonX = com.badlogic.gdx.g.b.b() / 2.0f + subtitleLabel.k() / 2.0f + com.badlogic.gdx.g.b.b() / 100;
		buttonY = com.badlogic.gdx.g.b.c() * 0.9f - com.badlogic.gdx.g.b.c() / 12.0f;
		buttonWidth = com.badlogic.gdx.g.b.c() / 10;
		buttonHeight = com.badlogic.gdx.g.b.c() / 10;

		// Blue is only the initial image; showFor replaces it for the four known colors.
		colorSprite = this.game.getApp().getCardSprites().getBlueRegion();

		this.game.getApp().getStage().b(this);
	}

	/**
	 * Returns this dialogs elements to invisible state.
	 */
	public void hide(){
		// The labels and buttons are separate stage actors, not children, so each must be hidden
		// here and shown again in showFor.
		a(false);
		titleLabel.a(false);
		subtitleLabel.a(false);
		confirmButton.a(false);
		quitButton.a(false);
	}

	/**
	 * Draws this dialog background and elements.
	 * 
	 * @param batch the batch object.
	 * @param parentAlpha the parent alpha.
	 */
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha){
		super.a(batch, parentAlpha);

		batch.a(backgroundSprite, i(), j(),
				r(), s(),
				k(), l(),
				t(), u(), v());

		batch.a(colorSprite,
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

		x();

		titleLabel.x();
		confirmButton.x();
		quitButton.x();
		subtitleLabel.x();
		if (game.getTimer() != null) {
			game.getTimer().x();
		}

		// For any other color the image from the previous session, initially blue, stays in place.
		switch (this.card.getColor()) {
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
		subtitleLabel.a((CharSequence) (game.getApp().getTurnManager()
				.getChallengeQ21Text() + " " + player.getName() + " " + game.getApp().getTurnManager()
				.getChallengeQ22Text()));

		a(true);
		titleLabel.a(true);
		subtitleLabel.a(true);
		confirmButton.a(true);
		quitButton.a(true);

	}

	/**
	 * Class implementing the dialog's confirmation button.
	 */
	private class ConfirmButton extends b_2 {

		/**
		 * Variable holding the button listener.
		 */
		private com.badlogic.gdx.e.a.c.b clickListener = new com.badlogic.gdx.e.a.c.b() {

			@Override
			public void b(com.badlogic.gdx.e.a.f event, float x, float y){
				super.b(event, x, y);
				// The reply runs in the task passed to al.b with zero delay, not in the listener
				// itself.
				com.badlogic.gdx.utils.al.b(new com.badlogic.gdx.utils.al.a() {
					@Override
					public void run(){
						if (game.isMultiplayer()) {
							// "5~" is sent before hiding and resolving the challenge for the
							// stored player and card.
							game.getApp().getNetworkClient().send("5~".getBytes());
						}
						hide();
						game.getDrawPile().handleChallenge(player, card);
					}
				}, 0.0f);
			}
		};

		/**
		 * Variable holding the button image texture.
		 */
		private com.badlogic.gdx.graphics.g2d.n icon;

		/**
		 * Constructs the new ConfirmButton.
		 */
		public ConfirmButton() {
			icon = game.getApp().getCardSprites().getYesRegion();
			c(com.badlogic.gdx.g.b.c() / 5, com.badlogic.gdx.g.b.c() / 5);
			d(k() / 2.0f, l() / 2.0f);
			a(com.badlogic.gdx.g.b.b() / 2.0f - k() - com.badlogic.gdx.g.b.b() / 8,
					com.badlogic.gdx.g.b.c() / 2.0f + com.badlogic.gdx.g.b.c() / 12);

			a(false);
			game.getApp().getStage().b(this);
			x();

			a(clickListener);
		}

		/**
		 * Draws this button image.
		 */
		@Override
		public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha){
			super.a(batch, parentAlpha);

			batch.a(icon, i(), j(),
					r(), s(),
					k(), l(),
					t(), u(), v());
		}
	}

	/**
	 * Class implementing the dialog's cancel button.
	 */
	private class QuitButton extends b_2 {

		/**
		 * Variable holding the button listener.
		 */
		private com.badlogic.gdx.e.a.c.b clickListener = new com.badlogic.gdx.e.a.c.b() {

			@Override
			public void b(com.badlogic.gdx.e.a.f event, float x, float y){
				super.b(event, x, y);
				com.badlogic.gdx.utils.al.b(new com.badlogic.gdx.utils.al.a() {
					@Override
					public void run(){
						if (game.isMultiplayer()) {
							// "6~" is sent, then the current player, not the stored one, draws
							// four cards.
							game.getApp().getNetworkClient().send("6~".getBytes());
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
		private com.badlogic.gdx.graphics.g2d.n icon;

		/**
		 * Constructs the new QuitButton.
		 */
		public QuitButton() {
			icon = game.getApp().getCardSprites().getNoRegion();
			c(com.badlogic.gdx.g.b.c() / 5, com.badlogic.gdx.g.b.c() / 5);
			d(k() / 2.0f, l() / 2.0f);
			a(com.badlogic.gdx.g.b.b() / 2.0f + com.badlogic.gdx.g.b.b() / 8,
					com.badlogic.gdx.g.b.c() / 2.0f + com.badlogic.gdx.g.b.c() / 12);

			a(false);
			game.getApp().getStage().b(this);
			x();

			a(clickListener);
		}

		@Override
		public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha){
			super.a(batch, parentAlpha);

			batch.a(icon, i(), j(),
					r(), s(),
					k(), l(),
					t(), u(), v());
		}
	}
}
