package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.b_2;

/**
 * Pointer actor placed on a circle of radius c()/6 around the centre and turned to the current
 * player's angle.
 */
public class OrbitingCard extends b_2 {

    private GameTable game;
    private com.badlogic.gdx.graphics.g2d.n region;

    private OrbitAction orbitAction;

    /**
     * Runs when the sequence ends: it sets the rotation to the exact player angle, notifies the
     * table, then plays any pending turn.
     */
    private com.badlogic.gdx.e.a.a_2 timerListener = new com.badlogic.gdx.e.a.a_2() {

        @Override
        public boolean a(float delta) {
            OrbitingCard.this.f(game.getCurrentPlayer().getAngle());
            game.onPointerRotated();

            if (game.hasPendingTurn()) {
                game.playPendingTurn();
            }

            return true;
        }
    };

    public OrbitingCard(GameTable game) {
        super();
        this.game = game;

        region = this.game.getApp().getTextures().getPointerRegion();

        orbitAction = new OrbitAction();
    }

    public void placeAtStart() {
        float angle = game.getCurrentPlayer().getAngle();

        d(com.badlogic.gdx.g.b.c() / 16.0f);
        e(com.badlogic.gdx.g.b.c() / 8.0f);
        d(k() / 2.0f, l());

        // The circle angle is 270 plus the player angle. For player angle 0, cos 270° = 0 and sin
        // 270° = -1, so the offset is (0, -c()/6).
        b(com.badlogic.gdx.g.b.b() / 2.0f - k() / 2.0f
                + com.badlogic.gdx.g.b.c() / 6.0f * (float) Math.cos(Math.toRadians(270.0f + angle)));
        c(com.badlogic.gdx.g.b.c() / 2.0f - l()
                + com.badlogic.gdx.g.b.c() / 6.0f * (float) Math.sin(Math.toRadians(270.0f + angle)));
        f(angle);

        game.getApp().getStage().b(this);
    }

    public void animateToPosition() {
        float currentAngle = v();
        float finalAngle = game.getCurrentPlayer().getAngle();
        float angle = 270.0f + finalAngle;

        // Rotate across the 0/360 boundary the short way.
        if (finalAngle == 0.0f) {
            // Example: a turn from 300 to 0 targets 360, so the pointer turns +60 instead of -300.
            finalAngle = currentAngle > 180.0f ? 360.0f : finalAngle;
        } else {
            // This applies only when the current angle is exactly 0. Example: a turn to 270
            // targets -90, so it turns -90 instead of +270.
            finalAngle = currentAngle == 0.0f && finalAngle > 180.0f ? finalAngle - 360.0f : finalAngle;
        }
        // Calls the override below, so the linked actor's x() also runs before the new actions are
        // added.
        x();

        float x = com.badlogic.gdx.g.b.b() / 2.0f - k() / 2.0f
                + com.badlogic.gdx.g.b.c() / 6.0f * (float) Math.cos(Math.toRadians(angle));
        float y = com.badlogic.gdx.g.b.c() / 2.0f - l()
                + com.badlogic.gdx.g.b.c() / 6.0f * (float) Math.sin(Math.toRadians(angle));

        // Only the end point is set here; OrbitAction recomputes the position every step from the
        // current rotation.
        orbitAction.a(x, y);
        orbitAction.e(0.4f);

        a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.b(orbitAction,
                com.badlogic.gdx.e.a.a.a.a(finalAngle, 0.4f)), timerListener));
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        batch.a(region, i(), j(), r(), s(),
                k(), l(), t(), u(), v());
    }

    @Override
    public void x() {
        super.x();

        if (game.getLinkedActor() != null) {
            game.getLinkedActor().x();
        }
    }

    // Keeps the actor on its circle around the screen centre while it rotates.
    private class OrbitAction extends com.badlogic.gdx.e.a.a.d {

        /**
         * percent is unused. Position comes only from the actor's current rotation, so the actor
         * stays on the circle while the rotation changes.
         */
        @Override
        protected void b(float percent) {
            float angle = b.v() + 270.0f;
            b.b(com.badlogic.gdx.g.b.b() / 2.0f - b.k() / 2.0f
                    + com.badlogic.gdx.g.b.c() / 6.0f * (float) Math.cos(Math.toRadians(angle)));
            b.c(com.badlogic.gdx.g.b.c() / 2.0f - b.l()
                    + com.badlogic.gdx.g.b.c() / 6.0f * (float) Math.sin(Math.toRadians(angle)));
        }
    }
}
