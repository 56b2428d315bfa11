package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * This is a direction indicator. Each toggle plays a 360-degree turn and the matching transition,
 * then ends the penalty.
 */
public class SpinnerActor extends Actor {

    private TextureRegion clockwiseTexture;
    private TextureRegion antiClockwiseTexture;

    private TextureRegion currentTexture;

    private GameTypes.Direction direction;

    private GameTable game;

    private Action tapListener = new Action() {
        @Override
        public boolean act(float x) {
            game.endPenalty();

            return true;
        }
    };

    Runnable clockwiseAction = new Runnable() {
        @Override
        public void run() {
            game.getApp().getTransitions().spinClockwise();
        }
    };

    Runnable antiClockwiseAction = new Runnable() {
        @Override
        public void run() {
            game.getApp().getTransitions().spinAntiClockwise();
        }
    };

    public SpinnerActor(GameTable g) {
        game = g;
        clockwiseTexture = game.getApp().getCardSprites().getClockwiseTexture();
        antiClockwiseTexture = game.getApp().getCardSprites().getAntiClockwiseTexture();

        // The spinner starts clockwise, with the texture that goes with that direction.
        currentTexture = clockwiseTexture;
        direction = GameTypes.Direction.CLOCK_WISE;

        d(Gdx.graphics.c() / 3.0f);
        e(Gdx.graphics.c() / 3.0f);
        a((Gdx.graphics.b() / 2.0f) - (k() / 2.0f), (Gdx.graphics.c() / 2.0f) - (l() / 2.0f));

        d(k() / 2.0f, l() / 2.0f);

        game.getApp().getStage().b(this);
    }

    /**
     * The direction and texture switch at once. The animation, the transition and endPenalty
     * follow through the queued sequence.
     */
    public void toggleDirection() {
        TextureRegion nextTexture;

        if (direction == GameTypes.Direction.CLOCK_WISE) {
            direction = GameTypes.Direction.ANTI_CLOCK_WISE;
            nextTexture = antiClockwiseTexture;
        } else {
            direction = GameTypes.Direction.CLOCK_WISE;
            nextTexture = clockwiseTexture;
        }

        currentTexture = nextTexture;

        // The duration is 0.5 s by default and 0.3 s at speed 1 or 2.
        float duration = 0.5f;
        if(game.getSpeed() == 1 || game.getSpeed() == 2) {
            duration = 0.3f;
        }

        // The Runnable follows the new direction: a switch to clockwise runs clockwiseAction.
        // tapListener returns true, so endPenalty runs once, after both.
        a(Actions.a(
                Actions.b(
                        (direction == GameTypes.Direction.CLOCK_WISE) ? Actions.b(360.0f, duration) : Actions.b(360.0f, duration),
                        Actions.run((direction == GameTypes.Direction.CLOCK_WISE) ? clockwiseAction : antiClockwiseAction)),
                tapListener
        ));
    }

    public GameTypes.Direction getDirection() {
        return direction;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(currentTexture,
                i(), j(),
                r(), s(),
                k(), l(),
                t(), u(),
                v());
    }
}
