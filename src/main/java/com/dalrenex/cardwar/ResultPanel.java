/*
 * Shows a full-screen end-of-game result: a background, the winner's avatar and name, a won line,
 * optional time and best-time lines, and a bouncing trophy. showResult records the game through
 * the bridge, fills the labels from the given hand, raises each piece with toFront and starts the
 * result music. act moves the trophy every frame between a quarter and a half of the screen
 * height. Clicking the continue button hides everything and stops the game music. It then shows an
 * ad whose callback opens the menu.
 */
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
 * Full-screen result overlay. The name, won and two time labels and the continue button are
 * added to the stage on their own, not as children. showResult and hideAll must therefore set
 * their visibility and z-order one by one.
 */
public class ResultPanel extends Actor {
	private final GameTable game;
	private final TextureRegion panelBackground;
	private final TextureRegion trophy;
	private final float trophyWidth;
	private final float trophyHeight;
	private final float trophyX;
	private float trophyY;
	/**
	 * Direction of the trophy bounce. It starts true, so the trophy first drops from half the
	 * screen height.
	 */
	private boolean falling = true;
	private final Label nameLabel;
	/**
	 * Only showResult assigns this, just before it makes the panel visible. draw reads it.
	 */
	private TextureRegion avatar;
	private final float avatarWidth;
	private final float avatarHeight;
	private final float avatarX;
	private final float avatarY;
	private final Label wonLabel;
	private final Label timeLabel;
	private final Label bestTimeLabel;
	private final ContinueButton continueButton;

	public ResultPanel(GameTable game) {
		this.game = game;
		this.panelBackground = this.game.getApp().getCardSprites().getBackgroundRegion();
		this.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		this.setPosition(0, 0);
		this.setVisible(false);
		this.trophy = this.game.getApp().getCardSprites().getTrophyRegion();
		// The trophy is a square a quarter of the screen height, centred on the three-quarter
		// width line. At 1920x1080 it is 270 wide with x = 1440 - 135 = 1305.
		this.trophyWidth = Gdx.graphics.getHeight() / 4f;
		this.trophyHeight = this.trophyWidth;
		this.trophyX = Gdx.graphics.getWidth() * 3 / 4f - this.trophyWidth / 2;
		this.trophyY = Gdx.graphics.getHeight() / 2f;
		this.nameLabel = new Label(this.game.getApp().getStrings().getPlayer10Text(), this.game.getApp().getUiAssets().getSmallLabelStyle());
		this.avatarWidth = Gdx.graphics.getHeight() / 5f;
		this.avatarHeight = this.avatarWidth;
		// Centres the avatar and the name label as one group, using the label's width for its
		// initial text. At 1920 wide, with a 216 avatar and a 200 label, x = (1920 - 200 - 216) /
		// 2 = 752.
		this.avatarX = (Gdx.graphics.getWidth() - this.nameLabel.getWidth() - this.avatarWidth) / 2f;
		// The avatar's top edge sits at 90% of the screen height. At 1080 high that is 972, so y =
		// 972 - 216 = 756.
		this.avatarY = Gdx.graphics.getHeight() * 0.9f - this.avatarHeight;
		this.nameLabel.setX(this.avatarX + this.avatarWidth + Gdx.graphics.getWidth() / 100f);
		// The name sits one line (height / 15, integer division) below the avatar's middle. At
		// 1080 high, 972 - 108 - 72 = 792.
		this.nameLabel.setY(Gdx.graphics.getHeight() * 0.9f - this.avatarHeight / 2f - Gdx.graphics.getHeight() / 15);
		this.nameLabel.setVisible(false);
		this.game.getApp().getStage().addActor(nameLabel);
		this.wonLabel = new Label(this.game.getApp().getStrings().getWonHalfText(), this.game.getApp().getUiAssets().getSmallLabelStyle());
		// The won label sits one line (height / 15) plus a gap (height / 50) below the avatar's
		// bottom edge.
		this.wonLabel.setPosition((Gdx.graphics.getWidth() - wonLabel.getWidth()) / 2f, avatarY - Gdx.graphics.getHeight() / 15 - Gdx.graphics.getHeight() / 50f);
		this.wonLabel.setVisible(false);
		this.game.getApp().getStage().addActor(wonLabel);
		this.timeLabel = new Label(this.game.getApp().getStrings().getCurrentTimeText(), this.game.getApp().getUiAssets().getSmallLabelStyle());
		this.bestTimeLabel = new Label(this.game.getApp().getStrings().getBestTimeText(), this.game.getApp().getUiAssets().getSmallLabelStyle());
		// The time label skips an extra line below the won label. The best-time label then
		// follows one line and one gap lower.
		this.timeLabel.setPosition((Gdx.graphics.getWidth() - timeLabel.getWidth()) / 2f, this.wonLabel.getY() - Gdx.graphics.getHeight() / 15 - Gdx.graphics.getHeight() / 50f - Gdx.graphics.getHeight() / 15f);
		this.timeLabel.setVisible(false);
		this.game.getApp().getStage().addActor(timeLabel);
		this.bestTimeLabel.setPosition((Gdx.graphics.getWidth() - bestTimeLabel.getWidth()) / 2f, this.timeLabel.getY() - Gdx.graphics.getHeight() / 15 - Gdx.graphics.getHeight() / 50f);
		this.bestTimeLabel.setVisible(false);
		this.game.getApp().getStage().addActor(bestTimeLabel);
		// The continue button adds itself and its label to the stage in its own constructor.
		this.continueButton = new ContinueButton(this.game.getApp().getCardSprites().getButton1Region());
		// The panel is added last, so at first it lies above its labels. showResult restores the
		// order with toFront.
		this.game.getApp().getStage().addActor(this);
	}

	/**
	 * Reverses showResult's visibility changes and stops the game music. It runs from the continue
	 * button's timer task.
	 */
	private void hideAll() {
		this.setVisible(false);
		this.wonLabel.setVisible(false);
		this.nameLabel.setVisible(false);
		this.timeLabel.setVisible(false);
		this.bestTimeLabel.setVisible(false);
		this.continueButton.setVisible(false);
		this.game.getApp().getSounds().stopGameMusic();
	}

	// bounces the trophy between a quarter and half of the screen height
	@Override
	public void act(float delta) {
		super.act(delta);
		if (falling) {
			// Each call moves the trophy a fixed 5 units, not scaled by delta.
			if (this.trophyY <= Gdx.graphics.getHeight() / 4f) {
				this.falling = false;
			} else {
				this.trophyY -= 5f;
			}
		} else {
			// The trophy rises until trophyY reaches half the screen height. With steps of 5, it
			// can pass either bound by less than 5 before the direction flips.
			if (this.trophyY >= Gdx.graphics.getHeight() / 2f) {
				this.falling = true;
			} else {
				this.trophyY += 5f;
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);
		batch.draw(this.panelBackground, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
		// The avatar and trophy use scale 1 and no rotation, whatever the panel's own transform.
		// Only the background follows the actor's scale and rotation.
		batch.draw(this.avatar, this.avatarX, this.avatarY, this.avatarWidth / 2, this.avatarHeight / 2, this.avatarWidth, this.avatarHeight, 1, 1, 0);
		batch.draw(this.trophy, this.trophyX, this.trophyY, this.trophyWidth / 2, this.trophyHeight / 2, this.trophyWidth, this.trophyHeight, 1, 1, 0);
	}

	public void showResult(PlayerHand player, int seconds) {
		// Recorded before anything is shown. The last argument is true whenever the match point
		// is not -1.
		this.game.getApp().getBridge().recordGame(player.isHuman(), seconds, this.game.getMatchPoint() != -1);
		// Order matters. The panel goes up first, so each label and the button end above it, and
		// the continue button's override also raises its label.
		this.toFront();
		this.wonLabel.toFront();
		this.nameLabel.toFront();
		this.bestTimeLabel.toFront();
		this.timeLabel.toFront();
		this.continueButton.toFront();
		this.avatar = player.getTexture();
		if (player.isHuman()) {
			this.nameLabel.setText(this.game.getApp().getStrings().getYouText());
		} else {
			this.nameLabel.setText(player.getLabel());
		}
		// Times are filled in only for a human win with match point -1 and no online game.
		// Otherwise these labels keep their earlier text, and the lines below keep them hidden.
		if (player.isHuman() && this.game.getMatchPoint() == -1 && !this.game.isOnline()) {
			this.timeLabel.setText(this.game.getApp().getStrings().getCurrentTimeText() + " " + Integer.toString(seconds));
			this.bestTimeLabel.setText(this.game.getApp().getStrings().getBestTimeText() + " " + Integer.toString(this.game.getBestTime()));
			// Recentres horizontally from each label's current width. y stays as the constructor
			// set it.
			this.timeLabel.setX((Gdx.graphics.getWidth() - this.timeLabel.getWidth()) / 2f);
			this.bestTimeLabel.setX((Gdx.graphics.getWidth() - this.bestTimeLabel.getWidth()) / 2f);
		}
		this.setVisible(true);
		this.wonLabel.setVisible(true);
		this.nameLabel.setVisible(true);
		this.timeLabel.setVisible(player.isHuman() && this.game.getMatchPoint() == -1 && !this.game.isOnline());
		this.bestTimeLabel.setVisible(player.isHuman() && this.game.getMatchPoint() == -1 && !this.game.isOnline());
		this.continueButton.setVisible(true);
		// The choice of music depends only on whether the winning hand is human.
		this.game.getApp().getSounds().playGameResultMusic(player.isHuman());
	}

	private class ContinueButton extends Actor {
		private final ClickListener clickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// A zero-delay Timer task moves the work out of the input event and into the
				// timer's next run.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						hideAll();
						// showAd takes a callback. The menu opens only when the bridge runs it.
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
			// The OK label sits at 10% of the screen height. The button below starts at 5% and is
			// a fifth of the screen high, so the label lies over it.
			this.label.setPosition(Gdx.graphics.getWidth()/2f - label.getWidth()/2f, Gdx.graphics.getHeight() * 0.1f);
			this.background = backgroundTexture;
			this.setHeight(Gdx.graphics.getHeight() / 5f);
			this.setWidth(Gdx.graphics.getHeight() / 4f);
			this.setPosition(Gdx.graphics.getWidth() / 2f - this.getWidth() / 2f, Gdx.graphics.getHeight() * 0.05f);
			this.addListener(this.clickListener);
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
