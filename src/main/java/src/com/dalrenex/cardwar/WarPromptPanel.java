package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * This is a centred prompt that shows briefly, then hides itself and confirms the stored play on
 * the discard pile.
 */
public class WarPromptPanel extends Actor {

    private TextureRegion background;

    private Label label;

    private PlayerHand battle;
    private Card player;

    private GameTable game;

    /**
     * battle and player are read when the delay ends, so they hold whatever the latest showPrompt
     * stored.
     */
    private Action confirmListener = new Action() {
        @Override
        public boolean act(float x) {
            WarPromptPanel.this.a(false);
            label.a(false);

            game.getDiscardPile().confirmPlay(battle, player);

            return true;
        }
    };

    public WarPromptPanel(GameTable g) {
        game = g;

        background = game.getApp().getCardSprites().getPanelBackground();

        d(Gdx.graphics.c() / 2.0f);
        e(k() / 2.0f);

        a(Gdx.graphics.b() / 2.0f - k() / 2.0f, Gdx.graphics.c() / 2.0f - l() / 2.0f);
        d(k() / 2.0f, l() / 2.0f);
        a(false);

        game.getApp().getStage().b(this);

        label = new Label(game.getApp().getTurnManager().getPromptText(), game.getApp().getUiAssets().getTinyAltStyle());

        label.a((Gdx.graphics.b() / 2.0f) - (label.k() / 2.0f), (Gdx.graphics.c() / 2.0f) - (label.l() / 2.0f));
        label.a(false);

        game.getApp().getStage().b(label);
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

    public void showPrompt(PlayerHand b, Card p) {
        battle = b;
        player = p;

        a(true);

        label.a(true);

        x();

        float delay;
        // The delay is 0.6 s at speed 1 and 0.3 s at speed 2. Any other speed value gives 0.8 s.
        if(game.getSpeed() == 1){
            delay = 0.6f;
        } else if(game.getSpeed() == 2){
            delay = 0.3f;
        } else {
            delay = 0.8f;
        }

        a(Actions.a(
                Actions.a(delay),
                confirmListener));
    }

    /**
     * Every x() on this panel also reaches the label and, when one exists, the game timer.
     * showPrompt relies on this.
     */
    @Override
    public void x() {
        super.x();

        label.x();

        if (game.getTimer() != null) game.getTimer().x();
    }
}
