package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class WarDialog extends Actor {

    private GameTable game;
    private TextureRegion background;
    private Label label;

    /**
     * Runs last in show(): hides both actors, then ends the turn, so endTurn() always sees
     * the dialog already hidden.
     */
    private Action hideAction = new Action() {
        @Override
        public boolean act(float delta) {
            WarDialog.this.setVisible(false);
            label.setVisible(false);
            game.endTurn();
            return true;
        }
    };

    /**
     * Runs before hideAction and plays the pass sound.
     */
    Runnable soundAction = new Runnable() {

        @Override
        public void run() {
            game.getApp().getSounds().playPassSound();
        }
    };

    public WarDialog(GameTable game) {
        this.game = game;
        this.background = this.game.getApp().getCardSprites().getWindow1Region();
        this.setWidth(Gdx.graphics.getHeight() / 2.0F);
        this.setHeight(getWidth() / 2);
        // x = screen width/2 - getWidth()/2: with a width of 1280 and getWidth() 400 the left edge is 440.
        this.setPosition(Gdx.graphics.getWidth() / 2.0F - getWidth() / 2,
                Gdx.graphics.getHeight() / 2.0F - getHeight() / 2);
        this.setOrigin(getWidth() / 2, getHeight() / 2);
        this.setVisible(false);
        this.game.getApp().getStage().addActor(this);

        // The label goes to the stage on its own, so every setVisible(boolean) and toFront() call is repeated
        // for it.
        this.label = new Label(
                this.game.getApp().getStrings().getPassedText(),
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
        // Runs soundAction at once alongside a 0.5 delay, then hideAction.
        this.addAction(Actions.sequence(Actions.parallel(Actions.delay(0.5f), Actions.run(soundAction)),
                hideAction));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(background, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public void toFront() {
        super.toFront();
        this.label.toFront();
        // The top actor may be null between plays, so it is checked first.
        if (game.getTableView() != null)
            game.getTableView().toFront();
    }
}
