/*
 * Shows a centred window with a win or lose label over the stage, then hands cards out after a
 * pause. showOutcome picks a branch by whether the hand holds the card's colour, then queues on
 * this actor the matching sound Runnable beside a delay, followed by the matching Action. The
 * panel and its two labels are separate stage actors, so visibility and z-order are set on each
 * one. The field challenged carries the hand from showOutcome to winListener.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * This is a centred panel that announces a challenge outcome and plays the matching sound. After
 * a speed-based delay it hides itself and makes a hand draw cards.
 */
public class BattleOutcomePanel extends Actor {

    /**
     * The window region is drawn to fill this actor's bounds. Its scale and rotation are taken
     * about the centre origin.
     */
    private TextureRegion background;

    private Label winLabel;
    private Label loseLabel;

    private GameTable game;

    private PlayerHand challenged;

    /**
     * This Action runs in the stage's act pass once the delay ends. It returns true, so it acts
     * only once and the sequence finishes.
     */
    private Action winListener = new Action() {
        @Override
        public boolean act(float x) {
            BattleOutcomePanel.this.setVisible(false);
            winLabel.setVisible(false);

            challenged.drawCards(4, false, false);

            return true;
        }
    };

    /**
     * On a loss, the hand given to showOutcome draws nothing. The current player draws 6 instead,
     * with the first flag true rather than false.
     */
    private Action loseListener = new Action() {
        @Override
        public boolean act(float x) {
            BattleOutcomePanel.this.setVisible(false);
            loseLabel.setVisible(false);

            game.getCurrentPlayer().drawCards(6, true, false);

            return true;
        }
    };

    /**
     * This Runnable sits in the parallel step beside the delay, so the sound starts at the same
     * moment the panel appears.
     */
    Runnable winAction = new Runnable() {
        @Override
        public void run() {
            game.getApp().getSounds().playChallengeWonSound();
        }
    };

    Runnable loseAction = new Runnable() {
        @Override
        public void run() {
            game.getApp().getSounds().playChallengeLostSound();
        }
    };

    /**
     * The size comes from the screen height alone: width is height/2 and height is width/2. A 1000
     * px tall screen gives a 500 × 250 panel, centred on the screen.
     */
    public BattleOutcomePanel(GameTable g) {
        game = g;

        background = game.getApp().getCardSprites().getWindow1Region();

        setWidth(Gdx.graphics.getHeight() / 2.0f);
        setHeight(getWidth() / 2.0f);

        setPosition(Gdx.graphics.getWidth() / 2.0f - getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f - getHeight() / 2.0f);
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        setVisible(false);

        // The panel joins the stage before its labels, so both labels start out drawn above it.
        game.getApp().getStage().addActor(this);

        // Each label is centred on the screen, using the label size measured from its text at
        // construction.
        winLabel = new Label(game.getApp().getStrings().getChallengeWonText(), game.getApp().getUiAssets().getLargeAltStyle());

        winLabel.setPosition((Gdx.graphics.getWidth() / 2.0f) - (winLabel.getWidth() / 2.0f), (Gdx.graphics.getHeight() / 2.0f) - (winLabel.getHeight() / 2.0f));
        winLabel.setVisible(false);

        game.getApp().getStage().addActor(winLabel);

        loseLabel = new Label(game.getApp().getStrings().getChallengeLostText(), game.getApp().getUiAssets().getLargeAltStyle());

        loseLabel.setPosition((Gdx.graphics.getWidth() / 2.0f) - (loseLabel.getWidth() / 2.0f), (Gdx.graphics.getHeight() / 2.0f) - (loseLabel.getHeight() / 2.0f));
        loseLabel.setVisible(false);

        game.getApp().getStage().addActor(loseLabel);
    }

    /**
     * Colour and parentAlpha are not applied, so the region is always drawn untinted.
     */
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
     * challenged is overwritten on every call. The listener reads it when it fires, not when it is
     * queued.
     */
    public void showOutcome(PlayerHand player, Card card) {
        // Each call adds a new sequence without removing earlier ones, so overlapping calls each
        // fire their own listener.
        challenged = player;

        setVisible(true);

        float delay;
        // Speed 1 gives 0.6 s, speed 2 gives 0.3 s, and any other value gives 1.0 s.
        if(game.getSpeed() == 1){
            delay = 0.6f;
        } else if(game.getSpeed() == 2){
            delay = 0.3f;
        } else {
            delay = 1.0f;
        }

        Runnable action;
        Action listener;

        // The hand that holds the card's colour wins the challenge.
        if (player.hasColor(card.getCardColor())) {
            winLabel.setVisible(true);
            setOutcome(true);
            action = winAction;
            listener = winListener;
        } else {
            loseLabel.setVisible(true);
            setOutcome(false);
            action = loseAction;
            listener = loseListener;
        }

        // The sound plays right away alongside the delay; the listener fires once the delay is over.
        addAction(Actions.sequence(
                Actions.parallel(Actions.delay(delay), Actions.run(action)),
                listener));
    }

    /**
     * Only the label for the given result gets toFront(). A label that is still null is skipped,
     * and so is a missing settings view.
     */
    public void setOutcome(boolean win) {
        super.toFront();

        if (win && winLabel != null) winLabel.toFront();
        else if (!win && loseLabel != null) loseLabel.toFront();

        if (game.getTableView() != null) game.getTableView().toFront();
    }
}
