/*
 * Shows the per-round score screen: a full-screen background, a title with the target score, one
 * row per player with icon, name, bar, total and bonus, and a next button. showRows credits the
 * round's points to the given player through the bridge and builds fresh rows from the table's
 * scores. It then raises and shows every piece and starts the result music. The next button's
 * click hides it all. It then either opens the result panel or shows an ad followed by the menu.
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

import java.util.ArrayList;

public class ScorePanel extends Actor {
	private final GameTable game;
	/**
	 * seconds and matchOver are captured in showRows and read later by the next button's click.
	 */
	private int seconds;
	private boolean matchOver;
	private final TextureRegion panelBackground;
	private final Label titleLabel;
	/**
	 * Sized to the player count at construction and filled by showRows. hideAll indexes every
	 * slot, so it relies on showRows having run.
	 */
	private final ScoreRow[] rows;
	private final NextButton nextButton;

	/**
	 * One player's line. Its three labels are separate stage actors, which the setVisible and
	 * toFront overrides keep in step with the row.
	 */
	private class ScoreRow extends Actor {
		private TextureRegion emptyTexture;
		private TextureRegion fillTexture;
		private TextureRegion iconTexture;
		private float iconHeight;
		private float iconWidth;
		private float iconX;
		private float rowY;
		private float maxBarWidth;
		private float fillHeight;
		private float emptyHeight;
		private float fillY;
		private float emptyY;
		private float barStartX;
		private float fillLength;
		private float emptyX;
		private float emptyLength;
		private Label nameLabel;
		private Label bonusLabel;
		private Label scoreLabel;

		public ScoreRow(int seat, TextureRegion icon, String name, int roundPoints, int total) {
			this.emptyTexture = game.getApp().getCardSprites().getRectangleRegion();
			this.fillTexture = game.getApp().getCardSprites().getRectangle1Region();
			this.iconTexture = icon;
			// bars are scaled against the larger of the target score and this row's score
			int fullScore = game.getMatchPoint();
			if (fullScore == 0) {
				fullScore = 1;
			}
			else if (total > fullScore) {
				fullScore = total;
			}
			// Example: with a target of 100, maxBarWidth 420 and total 50, fillLength is 210.
			// With total 150, fullScore becomes 150 and the bar fills all 420. A zero target
			// becomes 1 so the divisor is never zero.
			this.iconHeight = Gdx.graphics.getHeight() / 8f;
			this.iconWidth = this.iconHeight;
			this.iconX = Gdx.graphics.getWidth() / 30f;
			// Each seat moves the row down a seventh of the screen height. At 1080 high, seat 0 is
			// at 1080 - 308.6 + 72 = 843.4 and seat 1 at 689.1.
			this.rowY = Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 3.5f - Gdx.graphics.getHeight() * seat / 7f + Gdx.graphics.getHeight() / 15f;
			// The bar spans 42% of the width from a start at 35%. At 1920 wide it runs from 672 to
			// 1478.4.
			this.maxBarWidth = Gdx.graphics.getWidth() * 4.2f / 10f;
			this.fillHeight = this.iconHeight;
			this.emptyHeight = this.iconHeight;
			this.fillY = this.rowY;
			this.emptyY = this.rowY;
			this.barStartX = Gdx.graphics.getWidth() * 3.5f / 10f;
			this.fillLength = total * this.maxBarWidth / fullScore;
			// The empty part starts where the fill ends and takes the rest of maxBarWidth, so the
			// two parts together span the bar's full width.
			this.emptyX = this.barStartX + this.fillLength;
			this.emptyLength = this.maxBarWidth - this.fillLength;
			// Seat 0 shows the localised "you" text instead of its name.
			String rowName = seat == 0 ? game.getApp().getStrings().getYouText() : name;
			this.nameLabel = new Label(rowName, game.getApp().getUiAssets().getMediumAltStyle());
			this.nameLabel.setPosition(this.iconX + this.iconWidth + Gdx.graphics.getWidth() / 50f, this.rowY);
			// Shows "+ " and roundPoints. showRows passes this round's points for the given
			// player and 0 for everyone else.
			String bonusValue = "+ " + roundPoints;
			this.bonusLabel = new Label(bonusValue, game.getApp().getUiAssets().getMediumAltStyle());
			this.scoreLabel = new Label(Integer.toString(total), game.getApp().getUiAssets().getMediumAltStyle());
			// The bonus sits at 80% of the width and the total at 55%, both on the row's y.
			this.bonusLabel.setPosition(Gdx.graphics.getWidth() * 8f / 10f, this.rowY);
			this.scoreLabel.setPosition(Gdx.graphics.getWidth() * 5.5f / 10f, this.rowY);
			// Rows start hidden. showRows raises them and then reveals them.
			this.setVisible(false);
			game.getApp().getStage().addActor(this);
			game.getApp().getStage().addActor(this.nameLabel);
			game.getApp().getStage().addActor(this.bonusLabel);
			game.getApp().getStage().addActor(this.scoreLabel);
		}

		@Override
		public void draw(Batch batch, float parentAlpha){
			super.draw(batch, parentAlpha);
			batch.draw(this.iconTexture, this.iconX, this.rowY, 0, 0, this.iconWidth, this.iconHeight, 1, 1, 0);
			batch.draw(this.fillTexture, this.barStartX, this.fillY, 0, 0, this.fillLength, this.fillHeight, 1, 1, 0);
			batch.draw(this.emptyTexture, this.emptyX, this.emptyY, 0, 0, this.emptyLength, this.emptyHeight, 1, 1, 0);
		}

		@Override
		public void setVisible(boolean b) {
			this.nameLabel.setVisible(b);
			this.bonusLabel.setVisible(b);
			this.scoreLabel.setVisible(b);
			super.setVisible(b);
		}

		@Override
		public void toFront() {
			super.toFront();
			this.nameLabel.toFront();
			this.bonusLabel.toFront();
			this.scoreLabel.toFront();
		}
	}


	/**
	 * Built like the result panel's continue button, but shorter and lower on the screen. Its
	 * label shares the same listener.
	 */
	private class NextButton extends Actor {
		private final ClickListener clickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						hideAll();
						// matchOver comes from addScore in showRows. True shows the result
						// panel; false shows an ad and then opens the menu.
						if (matchOver) {
							game.showResultPanel(seconds);
						}
						else {
							game.getApp().getBridge().showAd(new Runnable() {
								@Override
								public void run() {
									game.getApp().getBridge().openMenu();
								}
							});
						}
					}
				}, 0);
			}
		};
		private final Label label;
		private final TextureRegion background;

		public NextButton(TextureRegion backgroundTexture) {
			this.label = new Label(game.getApp().getStrings().getOkText(), game.getApp().getUiAssets().getMediumAltStyle());
			// The label sits at 5% of the screen height, over the button, which starts at 1% and
			// is a sixth of the screen high.
			this.label.setPosition(Gdx.graphics.getWidth()/2f - this.label.getWidth()/2f, Gdx.graphics.getHeight() * 0.05f);
			this.background = backgroundTexture;
			this.setHeight(Gdx.graphics.getHeight() / 6f);
			this.setWidth(Gdx.graphics.getHeight() / 4f);
			this.setPosition(Gdx.graphics.getWidth() / 2f - this.getWidth() / 2f, Gdx.graphics.getHeight() * 0.01f);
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

	public ScorePanel(GameTable game) {
		this.game = game;
		this.panelBackground = this.game.getApp().getCardSprites().getBackgroundRegion();
		this.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		this.setPosition(0, 0);
		this.setVisible(false);
		// The title text is fixed here, using the match point at construction time.
		this.titleLabel = new Label(this.game.getApp().getStrings().getScoresText() + " (" +
				this.game.getApp().getStrings().getTargetScoreText() + " " + this.game.getMatchPoint() + ")", this.game.getApp().getUiAssets().getMediumAltStyle());
		this.titleLabel.setPosition(this.getWidth() / 2f - this.titleLabel.getWidth() / 2f, Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 15 - Gdx.graphics.getHeight() / 50f);
		this.titleLabel.setVisible(false);
		this.game.getApp().getStage().addActor(this.titleLabel);
		// One slot per player. The slots stay empty until showRows fills them.
		this.rows = new ScoreRow[this.game.getPlayerCount()];
		this.nextButton = new NextButton(this.game.getApp().getCardSprites().getButton1Region());
		this.game.getApp().getStage().addActor(this);
	}

	/**
	 * Hides the panel, the title, the button and every row with its labels, then stops the result
	 * music.
	 */
	private void hideAll() {
		this.setVisible(false);
		this.titleLabel.setVisible(false);
		this.nextButton.setVisible(false);
		for (int i = 0, playerCount = this.game.getPlayerCount(); i < playerCount; i++) {
			this.rows[i].setVisible(false);
		}
		this.game.getApp().getSounds().stopResultMusic();
	}

	@Override
	public void draw(Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);
		batch.draw(this.panelBackground, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
	}

	public void showRows(PlayerHand player, int seconds) {
		// Background music stops first. The result music starts at the end of this method.
		this.game.getApp().getSounds().stopBackgroundMusic();
		this.seconds = seconds;
		// The table supplies the round's points as one total, and all of it is credited to the
		// given player.
		int points = this.game.getTotalPoints();
		// Seats on the hand count from 1. The bridge, the scores list and the rows count from 0,
		// hence the - 1.
		this.matchOver = this.game.getApp().getBridge().addScore(player.getSeat() - 1, points);
		int playerCount = this.game.getPlayerCount();
		ArrayList<Integer> scores = this.game.getScores();
		int playerSeat = player.getSeat() - 1;
		ScoreRow row;
		for (int i = 0; i < playerCount; i++) {
			// Index i is used as the seat for getScores, getPlayerImage and getPlayerName alike.
			int score = scores.get(i);
			// only the given player's row gets this round's bonus
			if (i == playerSeat) {
				// The given player's total is their score plus this round's points. The
				// other rows keep their score unchanged.
				row = new ScoreRow(i, this.game.getPlayerImage(i), this.game.getPlayerName(i), points, score + points);
			}
			else {
				row = new ScoreRow(i, this.game.getPlayerImage(i), this.game.getPlayerName(i), 0, score);
			}
			this.rows[i] = row;
			row.setVisible(false);
			this.game.getApp().getStage().addActor(row);
		}
		// The panel is raised first, then the title and button, then each row. Everything ends
		// above the background.
		this.toFront();
		this.titleLabel.toFront();
		this.nextButton.toFront();
		this.setVisible(true);
		this.titleLabel.setVisible(true);
		this.nextButton.setVisible(true);
		for (int i = 0; i < playerCount; i++) {
			this.rows[i].toFront();
			this.rows[i].setVisible(true);
		}
		// The result music depends only on whether the given hand is human.
		this.game.getApp().getSounds().playResultMusic(player.isHuman());
	}
}
