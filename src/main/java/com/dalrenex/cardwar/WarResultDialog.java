package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.a.a;
import com.badlogic.gdx.e.a.b_2;

public class WarResultDialog extends b_2 {

    private WarGame game;
    private com.badlogic.gdx.graphics.g2d.n background;
    private com.badlogic.gdx.e.a.b.b dismissButton;

    /**
     * Runs last in show(): hides both actors before advancing the round with (2, false, true).
     */
    private com.badlogic.gdx.e.a.a_2 hideAction = new com.badlogic.gdx.e.a.a_2() {
        @Override
        public boolean a(float delta) {
            WarResultDialog.this.a(false);
            dismissButton.a(false);
            game.getRoundController().advance(2, false, true);
            return true;
        }
    };

    /**
     * Despite its name, this plays the war-result sound before hideAction runs, not after hiding.
     */
    Runnable afterHide = new Runnable() {

        @Override
        public void run() {
            game.getApp().getSounds().playWarResult();
        }
    };

    public WarResultDialog(WarGame game) {
        this.game = game;
        this.background = this.game.getApp().getTextures().getDialogBackground();
        this.d(com.badlogic.gdx.g.b.c() / 2.0F);
        this.e(k() / 2);
        this.a(com.badlogic.gdx.g.b.b() / 2.0F - k() / 2,
                com.badlogic.gdx.g.b.c() / 2.0F - l() / 2);
        this.d(k() / 2, l() / 2);
        this.a(false);
        // The button is added to the stage separately, so visibility and x() calls are made for
        // both.
        this.game.getApp().getStage().b(this);

        this.dismissButton = new com.badlogic.gdx.e.a.b.b(
                this.game.getApp().getTexts().getWarResultText(),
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
        // Delay depends on speed: 1 gives 0.4, 2 gives 0.3, and any other value gives 0.8.
        this.a(a.a(a.b(a.a(game.getSpeed() == 1 ? 0.4f : (game.getSpeed() == 2 ? 0.3f : 0.8f)), a.a(afterHide)),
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
        // The top actor may be null, so it is checked first.
        if (game.getTopActor() != null)
            game.getTopActor().x();
    }
}
