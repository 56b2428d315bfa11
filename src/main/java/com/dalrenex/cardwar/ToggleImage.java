package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Image actor that switches between two texture regions on each accepted click and then calls
 * resetFirstPlayerHand on the table.
 */
public class ToggleImage extends Actor {

    private GameTable game;
    private TextureRegion regionOff;
    private TextureRegion regionOn;
    private TextureRegion currentRegion;
    private boolean toggled;

    public ToggleImage(GameTable game) {
        super();
        this.game = game;

        regionOff = this.game.getApp().getCardSprites().getSortDigitRegion();
        regionOn = this.game.getApp().getCardSprites().getSortColorRegion();
        currentRegion = regionOff;

        toggled = false;

        layout(this);

        addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Events whose getPointer() is above zero return early, so they neither flip the state nor
                // reset the hand.
                if (event.getPointer() > 0) {
                    return;
                }
                toggled = !toggled;
                currentRegion = toggled ? regionOn : regionOff;

                // Runs after the flip, so isToggled already reports the new state when this call
                // is made.
                ToggleImage.this.game.resetFirstPlayerHand();
            }
        });
        setVisible(true);
        this.game.getApp().getStage().addActor(this);
    }

    private void layout(Actor actor) {
        actor.setHeight(Gdx.graphics.getHeight() / 8.0f);
        actor.setWidth(Gdx.graphics.getHeight() / 5.0f);
        actor.setOrigin(0.0f, 0.0f);

        // The size calls must come first because getWidth() is read here for the x position. Calling this
        // before sizing would place the actor using the old width.
        actor.setPosition(Gdx.graphics.getWidth() - getWidth() - Gdx.graphics.getWidth() / 20.0f,
                Gdx.graphics.getHeight() / 5.0f + Gdx.graphics.getHeight() / 100.0f);
    }

    public boolean isToggled() {
        return toggled;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(currentRegion, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
