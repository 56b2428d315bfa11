package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

// Lets the player pick one of four colours for a card.
public class SuitPickerPanel extends Actor {

    private TextureRegion background;

    private Label titleLabel;

    private SuitButton[] suitButtons;

    // The card whose colour is being chosen
    private Card player;

    private GameTable game;

    /**
     * The four buttons are each built once, here, and hidden until showForPlayer.
     */
    public SuitPickerPanel(GameTable g) {
        game = g;

        background = game.getApp().getCardSprites().getDimBackground();

        c(Gdx.graphics.b(), Gdx.graphics.c() / 2.0f);
        a(0.0f, Gdx.graphics.c() / 2.0f);
        a(false);

        titleLabel = new Label(game.getApp().getTurnManager().getSuitPickerTitle(), game.getApp().getUiAssets().getSmallLabelStyle());
        titleLabel.a((k() / 2.0f) - (titleLabel.k() / 2.0f), Gdx.graphics.c() * 0.8f);
        titleLabel.a(false);
        game.getApp().getStage().b(titleLabel);

        suitButtons = new SuitButton[4];
        suitButtons[0] = new SuitButton(game.getApp().getCardSprites().getBlueSprite(), GameTypes.CardColor.BLUE);
        suitButtons[1] = new SuitButton(game.getApp().getCardSprites().getGreenSprite(), GameTypes.CardColor.GREEN);
        suitButtons[2] = new SuitButton(game.getApp().getCardSprites().getRedSprite(), GameTypes.CardColor.RED);
        suitButtons[3] = new SuitButton(game.getApp().getCardSprites().getYellowSprite(), GameTypes.CardColor.YELLOW);

        // Spread the four buttons evenly across the panel width
        suitButtons[0].b(Gdx.graphics.b() * 2 / 11.0f);
        // The values are 2/11, 4/11, 6/11 and 8/11 of Gdx.graphics.b(); with b() = 1100 that gives
        // 200, 400, 600 and 800. Each button is built with b()/11, or 100, as its first size.
        suitButtons[1].b(Gdx.graphics.b() * 4 / 11.0f);
        suitButtons[2].b(Gdx.graphics.b() * 6 / 11.0f);
        suitButtons[3].b(Gdx.graphics.b() * 8 / 11.0f);

        game.getApp().getStage().b(this);
    }

    /**
     * This is called from a button's click task, and it switches off the panel, the title and all
     * four buttons.
     */
    public void hideAll() {
        a(false);
        titleLabel.a(false);
        suitButtons[0].a(false);
        suitButtons[1].a(false);
        suitButtons[2].a(false);
        suitButtons[3].a(false);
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
     * Call this before any button can be clicked. The click task uses player, which is null until
     * it is set here.
     */
    public void showForPlayer(Card p) {
        player = p;

        x();

        titleLabel.x();
        suitButtons[0].x();
        suitButtons[1].x();
        suitButtons[2].x();
        suitButtons[3].x();

        a(true);
        titleLabel.a(true);
        suitButtons[0].a(true);
        suitButtons[1].a(true);
        suitButtons[2].a(true);
        suitButtons[3].a(true);
    }

    private class SuitButton extends Actor {

        private TextureRegion texture;

        private GameTypes.CardColor suit;

        public SuitButton(TextureRegion t, GameTypes.CardColor s) {
            texture = t;
            suit = s;

            c(Gdx.graphics.b() / 11.0f, Gdx.graphics.c() / 5.0f);
            d(k() / 2.0f, l() / 2.0f);
            c(Gdx.graphics.c() / 2.0f + Gdx.graphics.c() / 12.0f);
            a(false);

            game.getApp().getStage().b(this);
            x();

            a(clickListener);
        }

        /**
         * This field is declared below the constructor, but Java runs field initializers before
         * the constructor body. The listener is therefore non-null when it is passed in.
         */
        private ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // The colour is set first, so the message, setLastCard and addCard all see
                        // the card after its colour is chosen.
                        player.setColor(suit);

                        if (game.isNetworked()) {
                            // This is sent only in networked games. The bytes are the "3~" prefix
                            // plus player.toCode(), encoded with the platform default charset.
                            game.getApp().getNetworkClient().sendData(("3~" + player.toCode()).getBytes());
                        }

                        game.setLastCard(player);

                        game.getHand().addCard(player);

                        // Hiding comes last, so the picker stays shown until the card has been
                        // added to the hand.
                        hideAll();
                    }
                }, 0.0f);
            }
        };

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
    }
}
