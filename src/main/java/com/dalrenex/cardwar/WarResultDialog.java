/*
 * Shows a centred window with the missed-Hurray text, plays a sound, then hides itself and makes
 * the current player draw two cards. The constructor adds the window actor and a separate label,
 * both hidden, to the GameTable's stage. show() makes both visible, brings them forward and queues
 * a sequence that ends with hideAction. toFront() keeps the label and, when it exists, the table
 * view above the window.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class WarResultDialog extends Actor {

    private GameTable game;
    private TextureRegion background;
    private Label label;

    /**
     * Runs last in show(): hides both actors before the current player draws two cards with (2, false, true).
     */
    private Action hideAction = new Action() {
        @Override
        public boolean act(float delta) {
            WarResultDialog.this.setVisible(false);
            label.setVisible(false);
            game.getCurrentPlayer().drawCards(2, false, true);
            // Returning true marks the action as finished, so the sequence ends after one run per
            // show().
            return true;
        }
    };

    /**
     * Plays the missed-Hurray sound before hideAction runs.
     */
    Runnable soundAction = new Runnable() {

        @Override
        public void run() {
            game.getApp().getSounds().playHurrayMissedSound();
        }
    };

    public WarResultDialog(GameTable game) {
        this.game = game;
        this.background = this.game.getApp().getCardSprites().getWindow1Region();
        // The width is half the screen height and the height is half the width: a screen 720 high
        // gives 360 by 180.
        this.setWidth(Gdx.graphics.getHeight() / 2.0F);
        this.setHeight(getWidth() / 2);
        this.setPosition(Gdx.graphics.getWidth() / 2.0F - getWidth() / 2,
                Gdx.graphics.getHeight() / 2.0F - getHeight() / 2);
        this.setOrigin(getWidth() / 2, getHeight() / 2);
        this.setVisible(false);
        // The label is added to the stage separately, so visibility and toFront() calls are made for
        // both.
        this.game.getApp().getStage().addActor(this);

        this.label = new Label(
                this.game.getApp().getStrings().getMissedHurrayText(),
                this.game.getApp().getUiAssets().getLargeAltStyle());
        this.label.setPosition(Gdx.graphics.getWidth() / 2.0F - this.label.getWidth() / 2,
                Gdx.graphics.getHeight() / 2.0F - this.label.getHeight() / 2);
        this.label.setVisible(false);
        this.game.getApp().getStage().addActor(this.label);
    }

    public void show() {
        this.setVisible(true);
        this.label.setVisible(true);
        this.toFront();
        // The delay depends on speed: speed 1 gives 0.4 s, speed 2 gives 0.3 s and any other speed
        // 0.8 s. The sound starts at once, and hideAction runs only after the delay.
        this.addAction(Actions.sequence(Actions.parallel(Actions.delay(game.getSpeed() == 1 ? 0.4f : (game.getSpeed() == 2 ? 0.3f : 0.8f)), Actions.run(soundAction)),
                hideAction));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The window region is drawn to fill the actor's bounds, using its origin, scale and
        // rotation.
        batch.draw(background, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public void toFront() {
        super.toFront();
        this.label.toFront();
        // The table view is brought forward only when it is non-null, and it then sits above both
        // the window and the label.
        if (game.getTableView() != null)
            game.getTableView().toFront();
    }
}
