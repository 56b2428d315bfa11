package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

/**
 * Upper-half panel that announces a won or lost battle and offers a
 * continue button.
 */
public class BattleResultPanel extends Actor {

    private TextureRegion background;
    private Label winLabel;
    private Label loseLabel;
    private ContinueButton continueButton;

    private GameTable game;
    private PlayerHand battle;
    private boolean playerWon;

    /**
     * Both labels and the continue button are built once, here; their texts are read from the turn
     * manager only at this point and never refreshed.
     */
    public BattleResultPanel(GameTable g) {
        game = g;

        background = game.getApp().getCardSprites().getDimBackground();

        c(Gdx.graphics.b(), Gdx.graphics.c() / 2.0f);
        a(0.0f, Gdx.graphics.c() / 2.0f);
        a(false);

        winLabel = new Label(game.getApp().getTurnManager().getBattleWinText(), game.getApp().getUiAssets().getTinyLabelStyle());
        // The x is half of this panel's k() minus half the label's k(). Both labels share a y of
        // 0.9 × Gdx.graphics.c(), and showResult turns on just one of them.
        winLabel.a((k() / 2.0f) - (winLabel.k() / 2.0f), Gdx.graphics.c() * 0.9f);
        winLabel.a(false);
        game.getApp().getStage().b(winLabel);

        loseLabel = new Label(game.getApp().getTurnManager().getBattleLoseText(), game.getApp().getUiAssets().getTinyLabelStyle());
        loseLabel.a((k() / 2.0f) - (loseLabel.k() / 2.0f), Gdx.graphics.c() * 0.9f);
        loseLabel.a(false);

        game.getApp().getStage().b(loseLabel);

        continueButton = new ContinueButton();
        game.getApp().getStage().b(this);
    }

    /**
     * Call this only after showResult. battle is null until showResult sets it, so an earlier call
     * throws at clearHighlights.
     */
    public void dismiss() {
        a(false);
        winLabel.a(false);
        loseLabel.a(false);
        continueButton.a(false);
        battle.clearHighlights();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(background,
                i(), j(),
                r(), s(),
                k(), l(),
                t(), u(),
                v());
    }

    /**
     * Shows the panel with the win or lose label, depending on whether the
     * hand has the card's colour.
     */
    public void showResult(PlayerHand b, Card card) {
        // This is kept for dismiss and for the continue button's delayed task, both of which read
        // it later.
        battle = b;

        x();

        winLabel.x();
        loseLabel.x();
        continueButton.x();
        a(true);

        battle.arrangeFan();

        // It is a win when the hand holds the card's colour. playerWon is read later by the click
        // task: on a win, battle draws 4 cards; otherwise the current player draws 6.
        if (battle.hasColor(card.getColor())) {
            playerWon = true;
            winLabel.a(true);
        } else {
            playerWon = false;
            loseLabel.a(true);
        }

        continueButton.a(true);
        continueButton.x();

        // Not every game has a timer, so it is called only when present.
        if (game.getTimer() != null) {
            game.getTimer().x();
        }
    }

    // ── inner continue button ─────────────────────────────────────────────

    private class ContinueButton extends Actor {

        private TextureRegion texture;

        private Label label;

        /**
         * The click work is handed to Timer.schedule with zero delay, so it runs after the input
         * event rather than inside it. In that task, dismiss always runs before any cards are
         * drawn.
         */
        private ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        dismiss();
                        if (playerWon) {
                            battle.drawCards(4, false, false);
                        } else {
                            game.getCurrentPlayer().drawCards(6, true, false);
                        }
                    }
                }, 0.0f);
            }
        };

        /**
         * The same listener is attached to the button and to its label, so a click on either does
         * the same thing.
         */
        public ContinueButton() {
            texture = game.getApp().getCardSprites().getButtonBackground();

            c(Gdx.graphics.b() / 5.0f, Gdx.graphics.c() / 10.0f);
            d(k() / 2.0f, l() / 2.0f);
            // The y is c()/2 + c()/12. The label below uses the same y, and its x is centred on
            // b()/2, as this x is.
            a(Gdx.graphics.b() / 2.0f - k() / 2.0f, Gdx.graphics.c() / 2.0f + Gdx.graphics.c() / 12.0f);
            a(clickListener);

            label = new Label(game.getApp().getTurnManager().getContinueText(), game.getApp().getUiAssets().getTinyAltStyle());
            label.a((Gdx.graphics.b() / 2.0f) - (label.k() / 2.0f),
                    Gdx.graphics.c() / 2.0f + Gdx.graphics.c() / 12.0f);
            label.a(clickListener);
            a(false);

            game.getApp().getStage().b(label);
            game.getApp().getStage().b(this);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);

            batch.draw(texture,
                    i(), j(),
                    r(), s(),
                    k(), l(),
                    t(), u(),
                    v());
        }

        /**
         * This override, and x() below it, keep the label in step with the button on every call.
         */
        @Override
        public void a(boolean v) {
            super.a(v);
            label.a(v);
        }

        @Override
        public void x() {
            super.x();
            label.x();
        }
    }
}
