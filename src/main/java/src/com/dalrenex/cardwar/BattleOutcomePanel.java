package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * This is a centred panel that announces a battle outcome and runs the matching transition. After
 * a speed-based delay it hides itself and makes a hand draw cards.
 */
public class BattleOutcomePanel extends Actor {

    private TextureRegion background;

    private Label winLabel;
    private Label loseLabel;

    private GameTable game;

    private PlayerHand battle;

    /**
     * This is used as the last step of a sequence. Returning true ends the action at once, so the
     * draw happens a single time. It hides only the panel and winLabel.
     */
    private Action winListener = new Action() {
        @Override
        public boolean act(float x) {
            BattleOutcomePanel.this.a(false);
            winLabel.a(false);

            battle.drawCards(4, false, false);

            return true;
        }
    };

    private Action loseListener = new Action() {
        @Override
        public boolean act(float x) {
            BattleOutcomePanel.this.a(false);
            loseLabel.a(false);

            game.getCurrentPlayer().drawCards(6, true, false);

            return true;
        }
    };

    Runnable winAction = new Runnable() {
        @Override
        public void run() {
            game.getApp().getTransitions().showWinTransition();
        }
    };

    Runnable loseAction = new Runnable() {
        @Override
        public void run() {
            game.getApp().getTransitions().showLoseTransition();
        }
    };

    public BattleOutcomePanel(GameTable g) {
        game = g;

        background = game.getApp().getCardSprites().getPanelBackground();

        d(Gdx.graphics.c() / 2.0f);
        e(k() / 2.0f);

        a(Gdx.graphics.b() / 2.0f - k() / 2.0f, Gdx.graphics.c() / 2.0f - l() / 2.0f);
        d(k() / 2.0f, l() / 2.0f);
        a(false);

        game.getApp().getStage().b(this);

        winLabel = new Label(game.getApp().getTurnManager().getOutcomeWinText(), game.getApp().getUiAssets().getTinyAltStyle());

        winLabel.a((Gdx.graphics.b() / 2.0f) - (winLabel.k() / 2.0f), (Gdx.graphics.c() / 2.0f) - (winLabel.l() / 2.0f));
        winLabel.a(false);

        game.getApp().getStage().b(winLabel);

        loseLabel = new Label(game.getApp().getTurnManager().getOutcomeLoseText(), game.getApp().getUiAssets().getTinyAltStyle());

        loseLabel.a((Gdx.graphics.b() / 2.0f) - (loseLabel.k() / 2.0f), (Gdx.graphics.c() / 2.0f) - (loseLabel.l() / 2.0f));
        loseLabel.a(false);

        game.getApp().getStage().b(loseLabel);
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
     * battle is overwritten on every call. The listener reads it when it fires, not when it is
     * queued.
     */
    public void showOutcome(PlayerHand b, Card card) {
        battle = b;

        a(true);

        float delay;
        // The delay is 0.6 s at speed 1 and 0.3 s at speed 2. Any other speed value gives 1.0 s.
        if(game.getSpeed() == 1){
            delay = 0.6f;
        } else if(game.getSpeed() == 2){
            delay = 0.3f;
        } else {
            delay = 1.0f;
        }

        Runnable action;
        Action listener;

        if (b.hasColor(card.getColor())) {
            winLabel.a(true);
            setOutcome(true);
            action = winAction;
            listener = winListener;
        } else {
            loseLabel.a(true);
            setOutcome(false);
            action = loseAction;
            listener = loseListener;
        }

        // The transition runs right away alongside the delay; the listener fires once the delay is over.
        a(Actions.a(
                Actions.b(Actions.a(delay), Actions.run(action)),
                listener));
    }

    /**
     * Only the label for the given result gets x(). A label that is still null is skipped, and so
     * is a missing game timer.
     */
    public void setOutcome(boolean win) {
        super.x();

        if (win && winLabel != null) winLabel.x();
        else if (!win && loseLabel != null) loseLabel.x();

        if (game.getTimer() != null) game.getTimer().x();
    }
}
