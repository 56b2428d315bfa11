package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.b_2;

/**
 * Centered message panel. Its action sequence hides it again and ends the penalty.
 */
public class GameOverPanel extends b_2 {
    private com.badlogic.gdx.graphics.g2d.n panelRegion;
    private com.badlogic.gdx.e.a.b.b messageLabel;
    private GameTable game;

    public GameOverPanel(GameTable game) {
        this.game = game;
        panelRegion = this.game.getApp().getTextures().getMessagePanel();
        d((float)com.badlogic.gdx.g.b.c() / 2f);
        e((float)k() / 2f);
        // Centered using k() and l() as set by the calls above.
        a((float)com.badlogic.gdx.g.b.b() / 2f - (float)k() / 2f,
             (float)com.badlogic.gdx.g.b.c() / 2f - (float)l() / 2f);
        d((float)k() / 2f, (float)l() / 2f);
        a(false);
        this.game.getApp().getStage().b(this);

        messageLabel = new com.badlogic.gdx.e.a.b.b(this.game.getApp().getStrings().getMessageText(),
                this.game.getApp().getStyles().getMessageStyle());
        messageLabel.a((float)com.badlogic.gdx.g.b.b() / 2f - (float)messageLabel.k() / 2f,
                (float)com.badlogic.gdx.g.b.c() / 2f - (float)messageLabel.l() / 2f);
        messageLabel.a(false);
        this.game.getApp().getStage().b(messageLabel);
    }

    /**
     * Runs inside the sequence, before fadeAction.
     */
    Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            game.getApp().getCallbacks().onMessageShown();
        }
    };

    private com.badlogic.gdx.e.a.a_2 fadeAction = new com.badlogic.gdx.e.a.a_2() {
        @Override
        public boolean a(float delta) {
            GameOverPanel.this.a(false);
            messageLabel.a(false);
            game.endPenalty();
            return true;
        }
    };

    /**
     * The panel and label are made visible before x() runs and before the sequence is added.
     */
    public void playFadeIn() {
        a(true);
        messageLabel.a(true);
        x();
        a(com.badlogic.gdx.e.a.a.a.a(
                    com.badlogic.gdx.e.a.a.a.b(
                            com.badlogic.gdx.e.a.a.a.a(
                                    0.5f),
                            com.badlogic.gdx.e.a.a.a.a(
                                    restartTask)),
                    fadeAction));
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        batch.a(panelRegion,
                i(), j(),
                r(), s(),
                k(), l(),
                t(), u(),
                v());
    }

    @Override
    public void x() {
        super.x();
        messageLabel.x();
        // getTimer() can return null here, so it is checked first.
        if (game.getTimer() != null)
            game.getTimer().x();
    }
}
