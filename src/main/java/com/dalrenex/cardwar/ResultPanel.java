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
 * Full-screen result overlay. The name, round and two value labels and the continue button are
 * added to the stage on their own, not as children. showResult and hideAll must therefore set
 * their visibility and z-order one by one.
 */
public class ResultPanel extends Actor {
	private final GameTable game;
	private final TextureRegion panelBackground;
	private final TextureRegion pointer;
	private final float pointerWidth;
	private final float pointerHeight;
	private final float pointerX;
	private float pointerY;
	private boolean rising = true;
	private final Label nameLabel;
	private TextureRegion avatar;
	private final float avatarWidth;
	private final float avatarHeight;
	private final float avatarX;
	private final float avatarY;
	private final Label roundLabel;
	private final Label primaryLabel;
	private final Label secondaryLabel;
	private final ContinueButton continueButton;

	public ResultPanel(GameTable game) {
		this.game = game;
		this.panelBackground = this.game.getApp().getCardSprites().getBackgroundRegion();
		this.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		this.setPosition(0, 0);
		this.setVisible(false);
		this.pointer = this.game.getApp().getCardSprites().getTrophyRegion();
		// The pointer is a square a quarter of the screen height, centred on the three-quarter
		// width line. At 1920x1080 it is 270 wide with x = 1440 - 135 = 1305.
		this.pointerWidth = Gdx.graphics.getHeight() / 4f;
		this.pointerHeight = this.pointerWidth;
		this.pointerX = Gdx.graphics.getWidth() * 3 / 4f - this.pointerWidth / 2;
		this.pointerY = Gdx.graphics.getHeight() / 2f;
		this.nameLabel = new Label(this.game.getApp().getStrings().getPlayer10Text(), this.game.getApp().getUiAssets().getSmallLabelStyle());
		this.avatarWidth = Gdx.graphics.getHeight() / 5f;
		this.avatarHeight = this.avatarWidth;
		// The avatar and name label are centred together as one block. The label width is measured
		// once, from the initial player name, so later setText calls do not move the avatar.
		this.avatarX = (Gdx.graphics.getWidth() - this.nameLabel.getWidth() - this.avatarWidth) / 2f;
		this.avatarY = Gdx.graphics.getHeight() * 0.9f - this.avatarHeight;
		this.nameLabel.setX(this.avatarX + this.avatarWidth + Gdx.graphics.getWidth() / 100f);
		// getHeight() is an int, so "/ 15" here and below is integer division. At 1080 it gives
		// 72, but at 1000 it gives 66, not 66.67.
		this.nameLabel.setY(Gdx.graphics.getHeight() * 0.9f - this.avatarHeight / 2f - Gdx.graphics.getHeight() / 15);
		this.nameLabel.setVisible(false);
		this.game.getApp().getStage().addActor(nameLabel);
		this.roundLabel = new Label(this.game.getApp().getStrings().getWonHalfText(), this.game.getApp().getUiAssets().getSmallLabelStyle());
		// The round label sits one line (height / 15) plus a gap (height / 50) below the avatar's
		// bottom edge.
		this.roundLabel.setPosition((Gdx.graphics.getWidth() - roundLabel.getWidth()) / 2f, avatarY - Gdx.graphics.getHeight() / 15 - Gdx.graphics.getHeight() / 50f);
		this.roundLabel.setVisible(false);
		this.game.getApp().getStage().addActor(roundLabel);
		this.primaryLabel = new Label(this.game.getApp().getStrings().getCurrentTimeText(), this.game.getApp().getUiAssets().getSmallLabelStyle());
		this.secondaryLabel = new Label(this.game.getApp().getStrings().getBestTimeText(), this.game.getApp().getUiAssets().getSmallLabelStyle());
		// The primary label skips an extra line below the round label. The secondary label then
		// follows one line and one gap lower.
		this.primaryLabel.setPosition((Gdx.graphics.getWidth() - primaryLabel.getWidth()) / 2f, this.roundLabel.getY() - Gdx.graphics.getHeight() / 15 - Gdx.graphics.getHeight() / 50f - Gdx.graphics.getHeight() / 15f);
		this.primaryLabel.setVisible(false);
		this.game.getApp().getStage().addActor(primaryLabel);
		this.secondaryLabel.setPosition((Gdx.graphics.getWidth() - secondaryLabel.getWidth()) / 2f, this.primaryLabel.getY() - Gdx.graphics.getHeight() / 15 - Gdx.graphics.getHeight() / 50f);
		this.secondaryLabel.setVisible(false);
		this.game.getApp().getStage().addActor(secondaryLabel);
		this.continueButton = new ContinueButton(this.game.getApp().getCardSprites().getButton1Region());
		this.game.getApp().getStage().addActor(this);
	}

	private void hideAll() {
		this.setVisible(false);
		this.roundLabel.setVisible(false);
		this.nameLabel.setVisible(false);
		this.primaryLabel.setVisible(false);
		this.secondaryLabel.setVisible(false);
		this.continueButton.setVisible(false);
		this.game.getApp().getSounds().stopGameMusic();
	}

	// bounces the pointer between a quarter and half of the screen height
	@Override
	public void act(float delta) {
		super.act(delta);
		if (rising) {
			// Each call moves the pointer a fixed 5 units, not scaled by delta.
			if (this.pointerY <= Gdx.graphics.getHeight() / 4f) {
				this.rising = false;
			} else {
				this.pointerY -= 5f;
			}
		} else {
			if (this.pointerY >= Gdx.graphics.getHeight() / 2f) {
				this.rising = true;
			} else {
				this.pointerY += 5f;
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);
		batch.draw(this.panelBackground, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
		// avatar stays unset until showResult assigns it. showResult makes the panel visible only
		// after that assignment.
		batch.draw(this.avatar, this.avatarX, this.avatarY, this.avatarWidth / 2, this.avatarHeight / 2, this.avatarWidth, this.avatarHeight, 1, 1, 0);
		batch.draw(this.pointer, this.pointerX, this.pointerY, this.pointerWidth / 2, this.pointerHeight / 2, this.pointerWidth, this.pointerHeight, 1, 1, 0);
	}

	public void showResult(PlayerHand player, int rounds) {
		// Recorded before anything is shown. The last argument is true whenever the direction step
		// is not -1.
		this.game.getApp().getBridge().recordGame(player.isHuman(), rounds, this.game.getMatchPoint() != -1);
		// The panel is brought to front first, then each label and the button, so they all draw
		// above the panel background.
		this.toFront();
		this.roundLabel.toFront();
		this.nameLabel.toFront();
		this.secondaryLabel.toFront();
		this.primaryLabel.toFront();
		this.continueButton.toFront();
		this.avatar = player.getTexture();
		if (player.isHuman()) {
			this.nameLabel.setText(this.game.getApp().getStrings().getYouText());
		} else {
			this.nameLabel.setText(player.getLabel());
		}
		// This condition is repeated for the two setVisible calls below and must stay identical to
		// them.
		if (player.isHuman() && this.game.getMatchPoint() == -1 && !this.game.isOnline()) {
			this.primaryLabel.setText(this.game.getApp().getStrings().getCurrentTimeText() + " " + Integer.toString(rounds));
			this.secondaryLabel.setText(this.game.getApp().getStrings().getBestTimeText() + " " + Integer.toString(this.game.getBestTime()));
			// Recentred after setText because the label width changes with the text.
			this.primaryLabel.setX((Gdx.graphics.getWidth() - this.primaryLabel.getWidth()) / 2f);
			this.secondaryLabel.setX((Gdx.graphics.getWidth() - this.secondaryLabel.getWidth()) / 2f);
		}
		this.setVisible(true);
		this.roundLabel.setVisible(true);
		this.nameLabel.setVisible(true);
		this.primaryLabel.setVisible(player.isHuman() && this.game.getMatchPoint() == -1 && !this.game.isOnline());
		this.secondaryLabel.setVisible(player.isHuman() && this.game.getMatchPoint() == -1 && !this.game.isOnline());
		this.continueButton.setVisible(true);
		this.game.getApp().getSounds().playGameResultMusic(player.isHuman());
	}

	private class ContinueButton extends Actor {
		private final ClickListener clickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Zero delay still defers the hide until after the click event has finished
				// dispatching.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						hideAll();
						// The menu opens only from the ad callback, so it waits for the ad to
						// finish.
						game.getApp().getBridge().showAd(new Runnable() {
							@Override
							public void run() {
								game.getApp().getBridge().openMenu();
							}
						});
					}
				}, 0);
			}
		};
		private final Label label;
		private final TextureRegion background;

		public ContinueButton(TextureRegion backgroundTexture) {
			this.label = new Label(game.getApp().getStrings().getOkText(), game.getApp().getUiAssets().getMediumAltStyle());
			this.label.setPosition(Gdx.graphics.getWidth()/2f - label.getWidth()/2f, Gdx.graphics.getHeight() * 0.1f);
			this.background = backgroundTexture;
			this.setHeight(Gdx.graphics.getHeight() / 5f);
			this.setWidth(Gdx.graphics.getHeight() / 4f);
			this.setPosition(Gdx.graphics.getWidth() / 2f - this.getWidth() / 2f, Gdx.graphics.getHeight() * 0.05f);
			this.addListener(this.clickListener);
			// The label is a separate stage actor drawn over the button. It gets the same listener
			// so a click on the text also counts.
			this.label.addListener(this.clickListener);
			this.setVisible(false);
			game.getApp().getStage().addActor(this);
			game.getApp().getStage().addActor(this.label);
		}

		@Override
		public void draw(Batch batch, float parentAlpha){
			super.draw(batch, parentAlpha);
			batch.draw(this.background, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
		}

		@Override
		public void setVisible(boolean b) {
			// Visibility and z-order overrides keep the separate label in step with the button.
			super.setVisible(b);
			this.label.setVisible(b);
		}

		@Override
		public void toFront() {
			super.toFront();
			this.label.toFront();
		}
	}
}
