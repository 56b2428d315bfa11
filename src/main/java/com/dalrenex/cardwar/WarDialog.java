package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.a.a;
import com.badlogic.gdx.e.a.b_2;

public class WarDialog extends b_2 {

    private WarGame game;
    private com.badlogic.gdx.graphics.g2d.n background;
    private com.badlogic.gdx.e.a.b.b dismissButton;

    /**
     * Runs last in show(): hides both actors, then ends the penalty, so endPenalty() always sees
     * the dialog already hidden.
     */
    private com.badlogic.gdx.e.a.a_2 hideAction = new com.badlogic.gdx.e.a.a_2() {
        @Override
        public boolean a(float delta) {
            WarDialog.this.a(false);
            dismissButton.a(false);
            game.endPenalty();
            return true;
        }
    };

    /**
     * Despite its name, this runs before hideAction and plays the war sound.
     */
    Runnable afterHide = new Runnable() {

        @Override
        public void run() {
            game.getApp().getSounds().playWar();
        }
    };

    public WarDialog(WarGame game) {
        this.game = game;
        this.background = this.game.getApp().getTextures().getDialogBackground();
        this.d(com.badlogic.gdx.g.b.c() / 2.0F);
        this.e(k() / 2);
        // x = b()/2 - k()/2: with b() 1280 and k() 400 the left edge is 440.
        this.a(com.badlogic.gdx.g.b.b() / 2.0F - k() / 2,
                com.badlogic.gdx.g.b.c() / 2.0F - l() / 2);
        this.d(k() / 2, l() / 2);
        this.a(false);
        this.game.getApp().getStage().b(this);

        // The button goes to the stage on its own, so every a(boolean) and x() call is repeated
        // for it.
        this.dismissButton = new com.badlogic.gdx.e.a.b.b(
                this.game.getApp().getTexts().getWarText(),
                this.game.getApp().getStyles().getDialogLabelStyle());
        this.dismissButton.a(com.badlogic.gdx.g.b.b() / 2.0F - this.dismissButton.k() / 2,
                com.badlogic.gdx.g.b.c() / 2.0F - this.dismissButton.l() / 2);
        this.dismissButton.a(false);
        this.game.getApp().getStage().b(this.dismissButton);
    }

    public void show() {
        this.a(true);
        this.dismissButton.a(true);
        this.x();
        // Waits 0.5, then runs afterHide, then hideAction.
        this.a(a.a(a.b(a.a(0.5f), a.a(afterHide)),
                hideAction));
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
        super.a(batch, parentAlpha);

        batch.a(background, i(), j(), r(), s(), k(), l(), t(), u(), v());
    }

    @Override
    public void x() {
        super.x();
        this.dismissButton.x();
        // The top actor may be null between plays, so it is checked first.
        if (game.getTopActor() != null)
            game.getTopActor().x();
    }
}
