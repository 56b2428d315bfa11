/*
 * A square indicator that tracks the play direction, starting clockwise with the clockwise
 * texture. toggleDirection flips the direction and texture at once, then queues a full spin and a
 * sound, followed by endListener, which calls game.endTurn. The turn therefore ends only after the
 * spin completes, while getDirection already reports the new value.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * This is a direction indicator. Each toggle plays a 360-degree turn and the matching sound,
 * then ends the turn.
 */
public class SpinnerActor extends Actor {

    private TextureRegion clockwiseTexture;
    private TextureRegion antiClockwiseTexture;

    private TextureRegion currentTexture;

    private GameTypes.Direction direction;

    private GameTable game;

    /**
     * This single Action instance is reused for every toggle. Returning true marks it as finished
     * after one act.
     */
    private Action endListener = new Action() {
        @Override
        public boolean act(float x) {
            game.endTurn();

            return true;
        }
    };

    Runnable clockwiseAction = new Runnable() {
        @Override
        public void run() {
            game.getApp().getSounds().playClockwiseSound();
        }
    };

    Runnable antiClockwiseAction = new Runnable() {
        @Override
        public void run() {
            game.getApp().getSounds().playAnticlockwiseSound();
        }
    };

    /**
     * The actor is a square, screen height/3 on each side, centred on screen. Its centre origin
     * makes the spin turn in place.
     */
    public SpinnerActor(GameTable g) {
        game = g;
        clockwiseTexture = game.getApp().getCardSprites().getClockRegion();
        antiClockwiseTexture = game.getApp().getCardSprites().getAnticlockRegion();

        currentTexture = clockwiseTexture;
        direction = GameTypes.Direction.CLOCK_WISE;

        setWidth(Gdx.graphics.getHeight() / 3.0f);
        setHeight(Gdx.graphics.getHeight() / 3.0f);
        setPosition((Gdx.graphics.getWidth() / 2.0f) - (getWidth() / 2.0f), (Gdx.graphics.getHeight() / 2.0f) - (getHeight() / 2.0f));

        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);

        game.getApp().getStage().addActor(this);
    }

    /**
     * The direction and texture switch at once. The animation, the sound and endTurn
     * follow through the queued sequence.
     */
    public void toggleDirection() {
        if (direction == GameTypes.Direction.CLOCK_WISE) {
            direction = GameTypes.Direction.ANTI_CLOCK_WISE;
            currentTexture = antiClockwiseTexture;
        } else {
            direction = GameTypes.Direction.CLOCK_WISE;
            currentTexture = clockwiseTexture;
        }

        // Speed 1 or 2 shortens the spin to 0.3 s; any other speed keeps 0.5 s.
        float duration = 0.5f;
        if(game.getSpeed() == 1 || game.getSpeed() == 2) {
            duration = 0.3f;
        }

        // The Runnable follows the new direction: a switch to clockwise runs clockwiseAction.
        // endListener returns true, so endTurn runs once, after both.
        addAction(Actions.sequence(
                Actions.parallel(
                        (direction == GameTypes.Direction.CLOCK_WISE) ? Actions.rotateBy(-360.0f, duration) : Actions.rotateBy(360.0f, duration),
                        Actions.run((direction == GameTypes.Direction.CLOCK_WISE) ? clockwiseAction : antiClockwiseAction)),
                endListener
        ));
    }

    /**
     * The value is updated as soon as toggleDirection returns, before the animation or endTurn
     * have run.
     */
    public GameTypes.Direction getDirection() {
        return direction;
    }

    /**
     * The current texture is drawn with the actor's rotation about its centre, which is how the
     * queued rotateBy becomes visible.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(currentTexture,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
    }
}
