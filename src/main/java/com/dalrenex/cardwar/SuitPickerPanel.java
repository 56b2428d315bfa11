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
    private Card card;

    private GameTable game;

    /**
     * The four buttons are each built once, here, and hidden until showForCard.
     */
    public SuitPickerPanel(GameTable g) {
        game = g;

        background = game.getApp().getCardSprites().getWhiteRegion();

        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2.0f);
        setPosition(0.0f, Gdx.graphics.getHeight() / 2.0f);
        setVisible(false);

        titleLabel = new Label(game.getApp().getStrings().getChooseText(), game.getApp().getUiAssets().getHugeLabelStyle());
        titleLabel.setPosition((getWidth() / 2.0f) - (titleLabel.getWidth() / 2.0f), Gdx.graphics.getHeight() * 0.8f);
        titleLabel.setVisible(false);
        game.getApp().getStage().addActor(titleLabel);

        suitButtons = new SuitButton[4];
        suitButtons[0] = new SuitButton(game.getApp().getCardSprites().getBlueRegion(), GameTypes.CardColor.BLUE);
        suitButtons[1] = new SuitButton(game.getApp().getCardSprites().getGreenRegion(), GameTypes.CardColor.GREEN);
        suitButtons[2] = new SuitButton(game.getApp().getCardSprites().getRedRegion(), GameTypes.CardColor.RED);
        suitButtons[3] = new SuitButton(game.getApp().getCardSprites().getYellowRegion(), GameTypes.CardColor.YELLOW);

        // Spread the four buttons evenly across the panel width
        suitButtons[0].setX(Gdx.graphics.getWidth() * 2 / 11.0f);
        // The values are 2/11, 4/11, 6/11 and 8/11 of Gdx.graphics.getWidth(); with getWidth() =
        // 1100 that gives 200, 400, 600 and 800. Each button is built with getWidth()/11, or 100,
        // as its first size.
        suitButtons[1].setX(Gdx.graphics.getWidth() * 4 / 11.0f);
        suitButtons[2].setX(Gdx.graphics.getWidth() * 6 / 11.0f);
        suitButtons[3].setX(Gdx.graphics.getWidth() * 8 / 11.0f);

        game.getApp().getStage().addActor(this);
    }

    /**
     * This is called from a button's click task, and it switches off the panel, the title and all
     * four buttons.
     */
    public void hideAll() {
        setVisible(false);
        titleLabel.setVisible(false);
        suitButtons[0].setVisible(false);
        suitButtons[1].setVisible(false);
        suitButtons[2].setVisible(false);
        suitButtons[3].setVisible(false);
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

    /**
     * Call this before any button can be clicked. The click task uses card, which is null until
     * it is set here.
     */
    public void showForCard(Card card) {
        this.card = card;

        toFront();

        titleLabel.toFront();
        suitButtons[0].toFront();
        suitButtons[1].toFront();
        suitButtons[2].toFront();
        suitButtons[3].toFront();

        setVisible(true);
        titleLabel.setVisible(true);
        suitButtons[0].setVisible(true);
        suitButtons[1].setVisible(true);
        suitButtons[2].setVisible(true);
        suitButtons[3].setVisible(true);
    }

    private class SuitButton extends Actor {

        private TextureRegion texture;

        private GameTypes.CardColor suit;

        public SuitButton(TextureRegion t, GameTypes.CardColor s) {
            texture = t;
            suit = s;

            setSize(Gdx.graphics.getWidth() / 11.0f, Gdx.graphics.getHeight() / 5.0f);
            setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
            setY(Gdx.graphics.getHeight() / 2.0f + Gdx.graphics.getHeight() / 12.0f);
            setVisible(false);

            game.getApp().getStage().addActor(this);
            toFront();

            addListener(clickListener);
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
                        // The colour is set first, so the message, setLastCard and playCard all see
                        // the card after its colour is chosen.
                        card.setColor(suit);

                        if (game.isOnline()) {
                            // This is sent only in networked games. The bytes are the "3~" prefix
                            // plus card.toCode(), encoded with the platform default charset.
                            game.getApp().getBridge().sendData(("3~" + card.toCode()).getBytes());
                        }

                        game.setLastCard(card);

                        game.getPlayedPile().playCard(card);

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
                    getX(), getY(),
                    getOriginX(), getOriginY(),
                    getWidth(), getHeight(),
                    getScaleX(), getScaleY(),
                    getRotation());
        }
    }
}
