package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.g2d.a;

/**
 * Image actor that switches between two texture regions on each accepted click and then calls
 * resetFirstPlayerHand on the table.
 */
public class ToggleImage extends b_2 {

    private GameTable game;
    private com.badlogic.gdx.graphics.g2d.n regionOff;
    private com.badlogic.gdx.graphics.g2d.n regionOn;
    private com.badlogic.gdx.graphics.g2d.n currentRegion;
    private boolean toggled;

    public ToggleImage(GameTable game) {
        super();
        this.game = game;

        regionOff = this.game.getApp().getTextures().getToggleOffRegion();
        regionOn = this.game.getApp().getTextures().getToggleOnRegion();
        currentRegion = regionOff;

        toggled = false;

        layout(this);

        a(new com.badlogic.gdx.e.a.c.b() {

            @Override
            public void b(com.badlogic.gdx.e.a.f event, float x, float y) {
                super.b(event, x, y);
                // Events whose k() is above zero return early, so they neither flip the state nor
                // reset the hand.
                if (event.k() > 0) {
                    return;
                }
                toggled = !toggled;
                currentRegion = toggled ? regionOn : regionOff;

                // Runs after the flip, so isToggled already reports the new state when this call
                // is made.
                ToggleImage.this.game.resetFirstPlayerHand();
            }
        });
        a(true);
        this.game.getApp().getStage().b(this);
    }

    private void layout(b_2 actor) {
        actor.e(com.badlogic.gdx.g.b.c() / 8.0f);
        actor.d(com.badlogic.gdx.g.b.c() / 5.0f);
        actor.d(0.0f, 0.0f);

        // The size calls must come first because k() is read here for the x position. Calling this
        // before sizing would place the actor using the old width.
        actor.a(com.badlogic.gdx.g.b.b() - k() - com.badlogic.gdx.g.b.b() / 20.0f,
                com.badlogic.gdx.g.b.c() / 5.0f + com.badlogic.gdx.g.b.c() / 100.0f);
    }

    public boolean isToggled() {
        return toggled;
    }

    @Override
    public void a(a batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        batch.a(currentRegion, i(), j(), r(), s(),
                k(), l(), t(), u(), v());
    }
}
