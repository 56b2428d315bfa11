package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * This is a centred prompt that shows briefly, then hides itself and shows the challenge outcome
 * for the stored player and card.
 */
public class WarPromptPanel extends Actor {

    private TextureRegion background;

    private Label label;

    private PlayerHand challenged;
    private Card card;

    private GameTable game;

    /**
     * challenged and card are read when the delay ends, so they hold whatever the latest showPrompt
     * stored.
     */
    private Action confirmListener = new Action() {
        @Override
        public boolean act(float x) {
            WarPromptPanel.this.setVisible(false);
            label.setVisible(false);

            game.getBattleOutcomePanel().showOutcome(challenged, card);

            return true;
        }
    };

    public WarPromptPanel(GameTable g) {
        game = g;

        background = game.getApp().getCardSprites().getWindow1Region();

        setWidth(Gdx.graphics.getHeight() / 2.0f);
        setHeight(getWidth() / 2.0f);

        setPosition(Gdx.graphics.getWidth() / 2.0f - getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f - getHeight() / 2.0f);
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        setVisible(false);

        game.getApp().getStage().addActor(this);

        label = new Label(game.getApp().getStrings().getDraw4ChallengedText(), game.getApp().getUiAssets().getLargeAltStyle());

        label.setPosition((Gdx.graphics.getWidth() / 2.0f) - (label.getWidth() / 2.0f), (Gdx.graphics.getHeight() / 2.0f) - (label.getHeight() / 2.0f));
        label.setVisible(false);

        game.getApp().getStage().addActor(label);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(background,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
    }

    public void showPrompt(PlayerHand player, Card card) {
        challenged = player;
        this.card = card;

        setVisible(true);

        label.setVisible(true);

        toFront();

        float delay;
        // The delay is 0.6 s at speed 1 and 0.3 s at speed 2. Any other speed value gives 0.8 s.
        if(game.getSpeed() == 1){
            delay = 0.6f;
        } else if(game.getSpeed() == 2){
            delay = 0.3f;
        } else {
            delay = 0.8f;
        }

        addAction(Actions.sequence(
                Actions.delay(delay),
                confirmListener));
    }

    /**
     * Every toFront() on this panel also reaches the label and, when one exists, the settings view.
     * showPrompt relies on this.
     */
    @Override
    public void toFront() {
        super.toFront();

        label.toFront();

        if (game.getTableView() != null) game.getTableView().toFront();
    }
}
