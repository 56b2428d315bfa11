/*
 * Scene2d actor that draws a pointer image on a circle of radius screen height/6 around the screen
 * centre, turned toward the current player. placeAtStart must run first, because it sets the size
 * and origin that every position formula reads and adds the actor to the stage. animateToPosition
 * then runs OrbitAction and a rotateTo together for 0.4 s. Afterwards turnListener snaps the
 * rotation to the player angle, reports to the table that the pointer has turned and resumes the
 * game if the hand was spun.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/**
 * Pointer actor placed on a circle of radius height/6 around the centre and turned to the current
 * player's angle.
 */
public class OrbitingCard extends Actor {

    private GameTable game;
    private TextureRegion region;

    private OrbitAction orbitAction;

    /**
     * Runs once as the last step of each animation sequence; returning true ends the action after
     * that single call. The same instance is reused for every turn.
     */
    private Action turnListener = new Action() {

        @Override
        public boolean act(float delta) {
            // Snaps to the player's real angle, which removes the 360 or negative value
            // animateToPosition may have used for the tween.
            OrbitingCard.this.setRotation(game.getCurrentPlayer().getRotation());
            game.setPointerTurned();

            if (game.isHandSpun()) {
                game.resume();
            }

            return true;
        }
    };

    public OrbitingCard(GameTable game) {
        super();
        this.game = game;

        region = this.game.getApp().getCardSprites().getHandRegion();

        orbitAction = new OrbitAction();
    }

    public void placeAtStart() {
        float angle = game.getCurrentPlayer().getRotation();

        // Width is height/16 and height is height/8, with the origin at the top centre.
        // Subtracting half the width and the full height below puts that pivot exactly on the
        // circle, so the image turns about it.
        setWidth(Gdx.graphics.getHeight() / 16.0f);
        setHeight(Gdx.graphics.getHeight() / 8.0f);
        setOrigin(getWidth() / 2.0f, getHeight());

        // The circle angle is 270 plus the player angle. For player angle 0, cos 270° = 0 and sin
        // 270° = -1, so the offset is (0, -height/6).
        setX(Gdx.graphics.getWidth() / 2.0f - getWidth() / 2.0f
                + Gdx.graphics.getHeight() / 6.0f * (float) Math.cos(Math.toRadians(270.0f + angle)));
        setY(Gdx.graphics.getHeight() / 2.0f - getHeight()
                + Gdx.graphics.getHeight() / 6.0f * (float) Math.sin(Math.toRadians(270.0f + angle)));
        setRotation(angle);

        game.getApp().getStage().addActor(this);
    }

    public void animateToPosition() {
        float currentAngle = getRotation();
        float finalAngle = game.getCurrentPlayer().getRotation();
        // Taken before finalAngle is adjusted, so the position always uses the player's true
        // angle.
        float angle = 270.0f + finalAngle;

        // Rotate across the 0/360 boundary the short way.
        if (finalAngle == 0.0f) {
            finalAngle = currentAngle > 180.0f ? 360.0f : finalAngle;
        } else {
            finalAngle = currentAngle == 0.0f && finalAngle > 180.0f ? finalAngle - 360.0f : finalAngle;
        }
        // Calls the override below, so the linked actor's toFront() also runs before the new actions are
        // added.
        toFront();

        float x = Gdx.graphics.getWidth() / 2.0f - getWidth() / 2.0f
                + Gdx.graphics.getHeight() / 6.0f * (float) Math.cos(Math.toRadians(angle));
        float y = Gdx.graphics.getHeight() / 2.0f - getHeight()
                + Gdx.graphics.getHeight() / 6.0f * (float) Math.sin(Math.toRadians(angle));

        // update below ignores these coordinates and derives the position from the rotation on
        // each frame, so the actor follows the circle while rotateTo turns it.
        orbitAction.setPosition(x, y);
        orbitAction.setDuration(0.4f);

        // The parallel step ends when both 0.4 s actions finish; only then does turnListener run.
        addAction(Actions.sequence(Actions.parallel(orbitAction,
                Actions.rotateTo(finalAngle, 0.4f)), turnListener));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public void toFront() {
        super.toFront();

        // The table view is brought forward only when it exists, so it stays drawn above the
        // pointer.
        if (game.getTableView() != null) {
            game.getTableView().toFront();
        }
    }

    // Keeps the actor on its circle around the screen centre while it rotates.
    private class OrbitAction extends MoveToAction {

        @Override
        protected void update(float percent) {
            float angle = target.getRotation() + 270.0f;
            target.setX(Gdx.graphics.getWidth() / 2.0f - target.getWidth() / 2.0f
                    + Gdx.graphics.getHeight() / 6.0f * (float) Math.cos(Math.toRadians(angle)));
            target.setY(Gdx.graphics.getHeight() / 2.0f - target.getHeight()
                    + Gdx.graphics.getHeight() / 6.0f * (float) Math.sin(Math.toRadians(angle)));
        }
    }
}
