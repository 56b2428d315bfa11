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
 * Upper-half panel that announces a won or lost challenge and offers a
 * continue button.
 */
public class BattleResultPanel extends Actor {

    private TextureRegion background;
    private Label winLabel;
    private Label loseLabel;
    private ContinueButton continueButton;

    private GameTable game;
    private PlayerHand challenged;
    private boolean playerWon;

    /**
     * Both labels and the continue button are built once, here; their texts are read from the turn
     * manager only at this point and never refreshed.
     */
    public BattleResultPanel(GameTable g) {
        game = g;

        background = game.getApp().getCardSprites().getWhiteRegion();

        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2.0f);
        setPosition(0.0f, Gdx.graphics.getHeight() / 2.0f);
        setVisible(false);

        winLabel = new Label(game.getApp().getStrings().getChallengeWonText(), game.getApp().getUiAssets().getLargeLabelStyle());
        // The x is half of this panel's getWidth() minus half the label's getWidth(). Both labels
        // share a y of 0.9 × Gdx.graphics.getHeight(), and showResult turns on just one of them.
        winLabel.setPosition((getWidth() / 2.0f) - (winLabel.getWidth() / 2.0f), Gdx.graphics.getHeight() * 0.9f);
        winLabel.setVisible(false);
        game.getApp().getStage().addActor(winLabel);

        loseLabel = new Label(game.getApp().getStrings().getChallengeLostText(), game.getApp().getUiAssets().getLargeLabelStyle());
        loseLabel.setPosition((getWidth() / 2.0f) - (loseLabel.getWidth() / 2.0f), Gdx.graphics.getHeight() * 0.9f);
        loseLabel.setVisible(false);

        game.getApp().getStage().addActor(loseLabel);

        continueButton = new ContinueButton();
        game.getApp().getStage().addActor(this);
    }

    /**
     * Call this only after showResult. challenged is null until showResult sets it, so an earlier call
     * throws at hideCards.
     */
    public void dismiss() {
        setVisible(false);
        winLabel.setVisible(false);
        loseLabel.setVisible(false);
        continueButton.setVisible(false);
        challenged.hideCards();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(background,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
    }

    /**
     * Shows the panel with the win or lose label, depending on whether the
     * hand has the card's colour.
     */
    public void showResult(PlayerHand player, Card card) {
        // This is kept for dismiss and for the continue button's delayed task, both of which read
        // it later.
        challenged = player;

        toFront();

        winLabel.toFront();
        loseLabel.toFront();
        continueButton.toFront();
        setVisible(true);

        challenged.revealCards();

        // It is a win when the hand holds the card's colour. playerWon is read later by the click
        // task: on a win, the challenged player draws 4 cards; otherwise the current player draws 6.
        if (challenged.hasColor(card.getCardColor())) {
            playerWon = true;
            winLabel.setVisible(true);
        } else {
            playerWon = false;
            loseLabel.setVisible(true);
        }

        continueButton.setVisible(true);
        continueButton.toFront();

        // Not every game has a settings view, so it is called only when present.
        if (game.getTableView() != null) {
            game.getTableView().toFront();
        }
    }

    // ── inner continue button ─────────────────────────────────────────────

    private class ContinueButton extends Actor {

        private TextureRegion texture;

        private Label label;

        /**
         * The click work is handed to Timer.schedule with zero delay, so it runs after the input
         * event rather than inside it. In that task, dismiss always runs before any cards are
         * drawn.
         */
        private ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        dismiss();
                        if (playerWon) {
                            challenged.drawCards(4, false, false);
                        } else {
                            game.getCurrentPlayer().drawCards(6, true, false);
                        }
                    }
                }, 0.0f);
            }
        };

        /**
         * The same listener is attached to the button and to its label, so a click on either does
         * the same thing.
         */
        public ContinueButton() {
            texture = game.getApp().getCardSprites().getButton1Region();

            setSize(Gdx.graphics.getWidth() / 5.0f, Gdx.graphics.getHeight() / 10.0f);
            setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
            // The y is getHeight()/2 + getHeight()/12 of the screen. The label below uses the same
            // y, and its x is centred on the screen's getWidth()/2, as this x is.
            setPosition(Gdx.graphics.getWidth() / 2.0f - getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f + Gdx.graphics.getHeight() / 12.0f);
            addListener(clickListener);

            label = new Label(game.getApp().getStrings().getOkText(), game.getApp().getUiAssets().getLargeAltStyle());
            label.setPosition((Gdx.graphics.getWidth() / 2.0f) - (label.getWidth() / 2.0f),
                    Gdx.graphics.getHeight() / 2.0f + Gdx.graphics.getHeight() / 12.0f);
            label.addListener(clickListener);
            setVisible(false);

            game.getApp().getStage().addActor(label);
            game.getApp().getStage().addActor(this);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);

            batch.draw(texture,
                    getX(), getY(),
                    getOriginX(), getOriginY(),
                    getWidth(), getHeight(),
                    getScaleX(), getScaleY(),
                    getRotation());
        }

        /**
         * This override, and toFront() below it, keep the label in step with the button on every
         * call.
         */
        @Override
        public void setVisible(boolean v) {
            super.setVisible(v);
            label.setVisible(v);
        }

        @Override
        public void toFront() {
            super.toFront();
            label.toFront();
        }
    }
}
