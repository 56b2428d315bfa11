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
 * Settings view with three speed options, two icon toggles, a labeled toggle and a header. Each
 * part is added to the stage on its own, so visibility and toFront() calls are passed to every part by
 * hand.
 */
public class TableView extends Actor {
    private GameTable game;

    private TextureRegion tableRegion;
    private TextureRegion trayRegion;
    private PileArea trayArea;
    private Label titleLabel;
    private Label speedLabel;

    private OptionButton option1;
    private OptionButton option2;
    private OptionButton option3;

    private ToggleIcon soundToggle;
    private ToggleIcon musicToggle;
    private LabeledToggle dragToggle;

    private HeaderPanel headerPanel;

    /**
     * Lets the inner classes reach this instance; HeaderPanel's click uses it to hide the whole
     * view.
     */
    public TableView self() {
        return this;
    }

    public TableView(GameTable game) {
        this.game = game;

        tableRegion = this.game.getApp().getCardSprites().getWindow2Region();
        trayRegion = this.game.getApp().getCardSprites().getWindow2Region();
        setHeight(Gdx.graphics.getHeight() / 8f);
        setWidth(Gdx.graphics.getWidth());
        // Uses getHeight() as it stands after the call above.
        setPosition(0f, Gdx.graphics.getHeight() - getHeight());
        titleLabel = new Label(
                this.game.getApp().getStrings().getSettingText(),
                this.game.getApp().getUiAssets().getSmallLabelStyle());
        titleLabel.setPosition(Gdx.graphics.getWidth() / 2f -
                titleLabel.getWidth() / 2f,
                Gdx.graphics.getHeight() * 0.9f);
        // The tray is 0.75 of the screen width wide and height/3 high. With height 1200 and getHeight()=150, its y is
        // 1200-150-400-60 = 590.
        trayArea = new PileArea(
                Gdx.graphics.getWidth() / 8f,
                (Gdx.graphics.getHeight() -
                 getHeight()) - 2f *
                 (Gdx.graphics.getHeight() / 6f) -
                 Gdx.graphics.getHeight() / 20f,
                0, 0,
                1.5f *
                (Gdx.graphics.getWidth() / 2f),
                2f *
                (Gdx.graphics.getHeight() / 6f),
                1f, 1f, 0);

        speedLabel = new Label(
                this.game.getApp().getStrings().getSpeedText(),
                this.game.getApp().getUiAssets().getSmallLabelStyle());
        // Centered across the tray and within its upper half. With y=590, height 400 and a 40-high
        // label, the label's y is 590+200+80 = 870.
        speedLabel.setPosition(
                trayArea.x + (trayArea.width -
                 speedLabel.getWidth()) / 2f,
                trayArea.y + trayArea.height / 2f +
                 (trayArea.height / 2f -
                 speedLabel.getHeight()) / 2f);

        // Speed N belongs to option N+1. At most one option starts selected, and none does if
        // getSpeed() is outside 0..2. The y uses the same height/10 that OptionButton passes to setHeight(),
        // splitting the rest of the tray's lower half evenly.
        option1 = new OptionButton(game.getSpeed() == 0, 1,
                this.game.getApp().getStrings().getSlowText(),
                trayArea.x + (3f * Gdx.graphics.getWidth() / 80f),
                trayArea.y + (trayArea.height / 2f - Gdx.graphics.getHeight() / 10f) / 2f);
        // Each step is width/5, the value OptionButton passes to setWidth(), plus a 3*width/80 gap. With
        // a screen width of 1600 that is 320+60 = 380.
        option2 = new OptionButton(game.getSpeed() == 1, 2,
                this.game.getApp().getStrings().getMediumText(),
                option1.getX() + (3f * Gdx.graphics.getWidth() / 80f) + Gdx.graphics.getWidth() / 5f,
                option1.getY());

        option3 = new OptionButton(game.getSpeed() == 2, 3,
                this.game.getApp().getStrings().getFastText(),
                option2.getX() + (3f * Gdx.graphics.getWidth() / 80f) + Gdx.graphics.getWidth() / 5f,
                option2.getY());

        // The ids 4..6 must match the cases in selectOption. The row sits height/6+height/20 below the
        // tray; height/6 is the value ToggleIcon passes to setHeight().
        soundToggle = new ToggleIcon(game.isSound(), 4,
                trayArea.x,
                trayArea.y - (Gdx.graphics.getHeight() / 6f + Gdx.graphics.getHeight() / 20f),
                this.game.getApp().getCardSprites().getSpeakerRegion(),
                this.game.getApp().getCardSprites().getSpeakerOffRegion());

        musicToggle = new ToggleIcon(game.isMusic(), 5,
                soundToggle.getX() + Gdx.graphics.getWidth() / 6f + Gdx.graphics.getWidth() / 100f,
                soundToggle.getY(),
                this.game.getApp().getCardSprites().getMusicRegion(),
                this.game.getApp().getCardSprites().getMusicOffRegion());

        // Starts from isDragCards(). selectOption case 6 saves it and applies it to the game.
        dragToggle = new LabeledToggle(game.isDragCards(), 6,
                musicToggle.getX() + Gdx.graphics.getWidth() / 6f + Gdx.graphics.getWidth() / 100f,
                musicToggle.getY());

        // Built last. HeaderPanel reaches game through self(), which is already set by now.
        headerPanel = new HeaderPanel(
            this.game.getApp().getCardSprites().getOkRegion());

        // Must follow the construction of every part, because the setVisible(boolean) override below
        // dereferences each of them.
        setVisible(false);
        this.game.getApp().getStage().addActor(this);
        this.game.getApp().getStage().addActor(titleLabel);
        this.game.getApp().getStage().addActor(speedLabel);
    }

    /**
     * toFront() reaches every part before they are made visible.
     */
    public void show() {
        toFront();
        setVisible(true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        this.game.getTableBackground().draw(batch, parentAlpha);
        batch.draw(tableRegion,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
        batch.draw(trayRegion,
                trayArea.x, trayArea.y,
                trayArea.width, trayArea.height);
    }

    /**
     * A part added here must also be added to toFront() below, since each part is added to the stage on
     * its own.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        headerPanel.setVisible(visible);
        titleLabel.setVisible(visible);
        speedLabel.setVisible(visible);
        option1.setVisible(visible);
        option2.setVisible(visible);
        option3.setVisible(visible);
        soundToggle.setVisible(visible);
        musicToggle.setVisible(visible);
        dragToggle.setVisible(visible);
    }

    /**
     * Ids 1..3 pick speed 0..2 and ids 4..6 flip a toggle. Each case saves the setting, then
     * applies it to the game. Unknown ids do nothing.
     */
    public void selectOption(int optionId) {
        switch (optionId) {
            // The clicked option has already marked itself selected, so only the other two are
            // cleared.
            case 1:
                option3.setSelected(false);
                option2.setSelected(false);
                game.getApp().getBridge().setSpeed(0);
                game.setSpeed(0);
                break;
            case 2:
                option1.setSelected(false);
                option3.setSelected(false);
                game.getApp().getBridge().setSpeed(1);
                game.setSpeed(1);
                break;
            case 3:
                option1.setSelected(false);
                option2.setSelected(false);
                game.getApp().getBridge().setSpeed(2);
                game.setSpeed(2);
                break;
            case 4:
                // Sound on/off.
                soundToggle.setOn(!soundToggle.isOn());
                game.getApp().getBridge().setSound(soundToggle.isOn());
                game.setSound(soundToggle.isOn());
                break;
            case 5:
                // Music on/off.
                musicToggle.setOn(!musicToggle.isOn());
                game.getApp().getBridge().setMusic(musicToggle.isOn());
                game.setMusic(musicToggle.isOn());
                break;
            case 6:
                // Card dragging on/off.
                dragToggle.setOn(!dragToggle.isOn());
                game.getApp().getBridge().setDragCards(dragToggle.isOn());
                game.setDragCards(dragToggle.isOn());
                break;
            default:
                // Shouldn't happen.
        }
    }

    @Override
    public void toFront() {
        super.toFront();
        headerPanel.toFront();
        titleLabel.toFront();
        speedLabel.toFront();
        option1.toFront();
        option2.toFront();
        option3.toFront();
        soundToggle.toFront();
        musicToggle.toFront();
        dragToggle.toFront();
    }


    /**
     * An option to select game speed.
     */
    private class OptionButton extends Actor {
        private TextureRegion onRegion;
        private TextureRegion offRegion;
        private Label label;
        private int optionId;
        private boolean selected;

        /**
         * The label is placed relative to x and y, not getX() and getY().
         */
        public OptionButton(boolean selected, int optionId, String text, float x, float y) {
            setHeight(Gdx.graphics.getHeight() / 10f);
            setWidth(Gdx.graphics.getWidth() / 5f);

            onRegion = game.getApp().getCardSprites().getCircleGreenRegion();
            offRegion = game.getApp().getCardSprites().getCircleRedRegion();
            this.optionId = optionId;
            this.selected = selected;

            label = new Label(text, game.getApp().getUiAssets().getLargeAltStyle());
            label.setPosition((getWidth() - label.getWidth()) / 2f + x,
                    (getHeight() - label.getHeight()) / 2f + y);
            setPosition(x, y);
            // clickListener is a field initializer, so it is already set when this body runs. The
            // label shares it, so tapping the text counts as tapping the option.
            addListener(clickListener);
            label.addListener(clickListener);

            setVisible(false);
            game.getApp().getStage().addActor(this);
            game.getApp().getStage().addActor(label);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            if (selected) {
                batch.draw(onRegion,
                        getX(), getY(),
                        getOriginX(), getOriginY(),
                        getWidth(), getHeight(),
                        getScaleX(), getScaleY(),
                        getRotation());
            } else {
                batch.draw(offRegion,
                        getX(), getY(),
                        getOriginX(), getOriginY(),
                        getWidth(), getHeight(),
                        getScaleX(), getScaleY(),
                        getRotation());
            }
        }

        @Override
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            label.setVisible(visible);
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public void toFront() {
            super.toFront();
            label.toFront();
        }

        private final ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event,
                float x, float y) {
                super.clicked(event, x, y);
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // Taps on the selected option are ignored, so selectOption runs only on a
                        // change. selected is set here because selectOption never sets the clicked
                        // option itself.
                        if (!selected) {
                            selected = true;
                            selectOption(optionId);
                        }
                    }
                }, 0.0f);
            }
        };
    }

    /**
     * Not really a button; more of an icon that has graphics for ON/OFF
     * or toggled state.
     */
    private class ToggleIcon extends Actor {
        private TextureRegion onRegion;
        private TextureRegion offRegion;
        private TextureRegion background;
        private boolean on;
        private int optionId;
        private float innerWidth;
        private float innerHeight;
        private float innerX, innerY;

        public ToggleIcon(boolean on, int optionId,
                float x, float y,
                TextureRegion onTexture,
                TextureRegion offTexture) {
            setHeight(Gdx.graphics.getHeight() / 6f);
            setWidth(Gdx.graphics.getWidth() / 6f);

            background = game.getApp().getCardSprites().getWindow2Region();
            onRegion = onTexture;
            offRegion = offTexture;
            this.optionId = optionId;
            this.on = on;
            setPosition(x, y);
            addListener(clickListener);

            setVisible(false);
            // Computed once, after setPosition(x, y); a later setPosition(x, y) does not move the inner box. With
            // getWidth()=300 and getHeight()=200, the box is 150 by 150 and inset by 75 and 25.
            innerHeight = getHeight() * 3f / 4f;
            innerWidth = getWidth() / 2f;
            innerX = getX() + (getWidth() - innerWidth) / 2f;
            innerY = getY() + (getHeight() - innerHeight) / 2f;
            game.getApp().getStage().addActor(this);
        }

        public boolean isOn() {
            return on;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);

            // Draw the background.
            batch.draw(background,
                    getX(), getY(),
                    getOriginX(), getOriginY(),
                    getWidth(), getHeight(),
                    getScaleX(), getScaleY(),
                    getRotation());

            if (on) {
                batch.draw(onRegion,
                        innerX, innerY,
                        getOriginX(), getOriginY(),
                        innerWidth, innerHeight,
                        getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(offRegion,
                        innerX, innerY,
                        getOriginX(), getOriginY(),
                        innerWidth, innerHeight,
                        getScaleX(), getScaleY(), getRotation());
            }
        }

        public void setOn(boolean on) {
            this.on = on;
        }

        private final ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event,
                float x, float y) {
                super.clicked(event, x, y);
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // The icon does not flip itself; selectOption flips it through setOn.
                        selectOption(optionId);
                    }
                }, 0.0f);
            }
        };
    }

    /**
     * Like a ToggleIcon, but has a label and a single icon.
     */
    private class LabeledToggle extends Actor {
        private TextureRegion iconRegion;
        private TextureRegion background;
        private boolean on;
        private int optionId;
        private Label label;
        private float innerWidth;
        private float innerHeight;
        private float innerX,innerY;

        public LabeledToggle(boolean on, int optionId,
                float x, float y) {
            setHeight(Gdx.graphics.getHeight() / 6f);
            setWidth(Gdx.graphics.getWidth() * 2f / 5f);

            background = game.getApp().getCardSprites().getWindow2Region();
            iconRegion = game.getApp().getCardSprites().getCrossRegion();
            this.optionId = optionId;
            this.on = on;

            label = new Label(game.getApp().getStrings().getDragCardText(),
                    game.getApp().getUiAssets().getSmallLabelStyle());
            label.setPosition((getWidth() - label.getWidth()) / 2f + x,
                    (getHeight() - label.getHeight()) / 2f + y);
            setPosition(x, y);
            addListener(clickListener);
            label.addListener(clickListener);

            // Sized from width/6 and height/6 of the screen, the values ToggleIcon uses, rather than from this wider
            // actor, so the icon matches a ToggleIcon's. With a 1800 by 1200 screen it is 150 by
            // 150 and inset by 75 and 25.
            innerHeight = Gdx.graphics.getHeight() / 6f * 3f / 4f;
            innerWidth = Gdx.graphics.getWidth() / 6f / 2f;
            innerX = getX() + (Gdx.graphics.getWidth() / 6f - innerWidth) / 2f;
            innerY = getY() + (Gdx.graphics.getHeight() / 6f - innerHeight) / 2f;

            // Must come after the label is created, since the setVisible(boolean) override uses label.
            setVisible(false);
            label.setVisible(false);
            game.getApp().getStage().addActor(this);
            game.getApp().getStage().addActor(label);
        }

        public boolean isOn() {
            return on;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            // Draw the background.
            batch.draw(background,
                    getX(), getY(),
                    getOriginX(), getOriginY(),
                    getWidth(), getHeight(),
                    getScaleX(), getScaleY(),
                    getRotation());
            if (!on) {
                // The icon is only shown while off.
                batch.draw(iconRegion,
                        innerX, innerY,
                        getOriginX(), getOriginY(),
                        innerWidth, innerHeight,
                        getScaleX(), getScaleY(), getRotation());
            }
        }

        @Override
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            label.setVisible(visible);
        }

        public void setOn(boolean on) {
            this.on = on;
        }

        @Override
        public void toFront() {
            super.toFront();
            label.toFront();
        }

        private final ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event,
                float x, float y) {
                super.clicked(event, x, y);
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        selectOption(optionId);
                    }
                }, 0.0f);
            }
        };
    }

    /**
     * A panel with a label; clicking either hides the whole view.
     */
    private class HeaderPanel extends Actor {
        private TextureRegion headerRegion;
        private Label label;

        public HeaderPanel(TextureRegion region) {
            // Created before setVisible(false) below, because the override passes visibility on to label.
            label = new Label(
                self().game.getApp().getStrings().getOkText(),
                self().game.getApp().getUiAssets().getSmallLabelStyle());
            label.setPosition(Gdx.graphics.getWidth() / 2f -
                    label.getWidth() / 2f,
                    Gdx.graphics.getHeight() * 0.05f);

            headerRegion = region;
            setHeight(Gdx.graphics.getHeight() / 6f);
            setWidth(Gdx.graphics.getHeight() / 4f);
            setPosition(Gdx.graphics.getWidth() / 2f -
                    getWidth() / 2f,
                    Gdx.graphics.getHeight() * 0.01f);
            addListener(clickListener);
            label.addListener(clickListener);

            setVisible(false);
            game.getApp().getStage().addActor(this);
            game.getApp().getStage().addActor(label);
        }

        private final ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event,
                float x, float y) {
                super.clicked(event, x, y);
                // The outer setVisible(false) also hides this header and its label.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // Hide the whole view.
                        self().setVisible(false);
                    }
                }, 0.0f);
            }
        };

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            batch.draw(headerRegion,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
        }

        @Override
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            label.setVisible(visible);
        }

        @Override
        public void toFront() {
            super.toFront();
            label.toFront();
        }
    }
}
