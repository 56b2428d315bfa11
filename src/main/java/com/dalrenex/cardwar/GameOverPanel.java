/*
 * Shows a centered panel with a message label over the table, plays a sound, and after half a
 * second hides both and ends the turn. The constructor builds the panel and the label as separate
 * stage actors, both hidden, so visibility and z-order are passed to the label by hand. show()
 * reveals them, raises them above the other actors and queues a timed action sequence whose last
 * step calls game.endTurn().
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
 * Centered message panel. Its action sequence hides it again and ends the turn.
 */
public class GameOverPanel extends Actor {
    private TextureRegion panelRegion;
    private Label messageLabel;
    private GameTable game;

    public GameOverPanel(GameTable game) {
        this.game = game;
        panelRegion = this.game.getApp().getCardSprites().getWindow1Region();
        setWidth(Gdx.graphics.getHeight() / 2f);
        // The panel is twice as wide as it is high; with a screen height of 800 it is 400 by 200.
        setHeight(getWidth() / 2f);
        // Centered using getWidth() and getHeight() as set by the calls above.
        setPosition(Gdx.graphics.getWidth() / 2f - getWidth() / 2f,
             Gdx.graphics.getHeight() / 2f - getHeight() / 2f);
        // draw() passes this origin, so any scale or rotation set later pivots about the panel's
        // center.
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        setVisible(false);
        this.game.getApp().getStage().addActor(this);

        messageLabel = new Label(this.game.getApp().getStrings().getSkippedText(),
                this.game.getApp().getUiAssets().getLargeAltStyle());
        // The label is centered on the screen using its own size, not on the panel; it lines up
        // with the panel only because the panel is also screen-centered.
        messageLabel.setPosition(Gdx.graphics.getWidth() / 2f - messageLabel.getWidth() / 2f,
                Gdx.graphics.getHeight() / 2f - messageLabel.getHeight() / 2f);
        messageLabel.setVisible(false);
        this.game.getApp().getStage().addActor(messageLabel);
    }

    /**
     * Runs inside the sequence, before hideAction.
     */
    Runnable soundTask = new Runnable() {
        @Override
        public void run() {
            game.getApp().getSounds().playSkipSound();
        }
    };

    /**
     * This step is reached only after the parallel step finishes. Returning true marks it done, so
     * it runs once per sequence.
     */
    private Action hideAction = new Action() {
        @Override
        public boolean act(float delta) {
            GameOverPanel.this.setVisible(false);
            messageLabel.setVisible(false);
            game.endTurn();
            return true;
        }
    };

    /**
     * The panel and label are made visible before toFront() runs and before the sequence is added.
     */
    public void show() {
        setVisible(true);
        messageLabel.setVisible(true);
        toFront();
        // The run step fires on the first act() while the delay holds the parallel open for 0.5
        // seconds, so the sound plays at once and hideAction follows half a second later. Each
        // call adds a new sequence, so two calls in quick succession call endTurn() twice.
        addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.delay(
                                    0.5f),
                            Actions.run(
                                    soundTask)),
                    hideAction));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(panelRegion,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
    }

    @Override
    public void toFront() {
        super.toFront();
        // The label is its own stage actor, so it is raised after the panel to stay on top of it.
        messageLabel.toFront();
        // getTableView() can return null here, so it is checked first.
        if (game.getTableView() != null)
            game.getTableView().toFront();
    }
}
