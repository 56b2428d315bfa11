package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ToggleControl extends Actor {

    private TextureRegion icon;

    private Label onLabel;
    private Label offLabel;

    private GameTable game;

    private boolean enabled;

    /**
     * enabled starts true, and setOnState later sets it to the opposite of its argument.
     */
    public ToggleControl(GameTable g) {
        enabled = true;
        game = g;
        icon = game.getApp().getCardSprites().getDrawPassRegion();

        setHeight(Gdx.graphics.getHeight() / 10.0f);
        setWidth(getHeight() * 2);
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);

        // This is the centre shared by the icon and both labels. With a 1000 × 500 screen and
        // getWidth() = 100, x = 100 + 62.5 + 50 = 212.5 and y = 250 + 5 = 255.
        float x = (Gdx.graphics.getWidth() / 10.0f) + (Gdx.graphics.getHeight() / 8.0f) + (getWidth() / 2.0f);
        float y = (Gdx.graphics.getHeight() / 2.0f) + (Gdx.graphics.getHeight() / 100.0f);

        setPosition(x - (getWidth() / 2.0f), y - (getHeight() / 2.0f));
        setVisible(false);

        // The icon and both labels each call onReverseDelayed, so a click on any of the three has
        // the same effect.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                game.onDrawPassPressed();
            }
        });

        game.getApp().getStage().addActor(this);

        offLabel = new Label(game.getApp().getStrings().getDrawText(), game.getApp().getUiAssets().getMediumAltStyle());
        offLabel.setPosition(x - (offLabel.getWidth() / 2.0f), y - (offLabel.getHeight() / 2.0f));
        offLabel.setVisible(false);

        game.getApp().getStage().addActor(offLabel);

        onLabel = new Label(game.getApp().getStrings().getPassText(), game.getApp().getUiAssets().getMediumAltStyle());
        onLabel.setPosition(x - (onLabel.getWidth() / 2.0f), y - (onLabel.getHeight() / 2.0f));
        onLabel.setVisible(false);

        game.getApp().getStage().addActor(onLabel);

        offLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                game.onDrawPassPressed();
            }
        });

        onLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                game.onDrawPassPressed();
            }
        });
    }

    public boolean isDrawState() {
        return enabled;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(icon,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
    }

    /**
     * Showing affects only the icon, since the labels are turned on by setOnState. Hiding turns
     * all three off.
     */
    public void setVisibleState(boolean visible) {
        setVisible(visible);

        if (!visible) {
            offLabel.setVisible(visible);
            onLabel.setVisible(visible);
        }
    }

    /**
     * enabled is the opposite of on. Either way, applyColorState(true) leaves all three actors
     * touchable.
     */
    public void setPassState(boolean on) {
        if (on) {
            offLabel.setVisible(false);
            onLabel.setVisible(true);
            refreshLabel(true);
            enabled = false;
        } else {
            onLabel.setVisible(false);
            offLabel.setVisible(true);
            refreshLabel(false);
            enabled = true;
        }

        setTouchEnabled(true);
    }

    /**
     * Only the label for the given state gets toFront(). A null label is skipped, and so is a
     * missing game timer.
     */
    public void refreshLabel(boolean on) {
        super.toFront();

        if (on && onLabel != null) onLabel.toFront();
        else if (!on && offLabel != null) offLabel.toFront();

        if (game.getTableView() != null) game.getTableView().toFront();
    }

    /**
     * This sets whether the icon and both labels receive touch input, and nothing else.
     */
    public void setTouchEnabled(boolean enable) {
        if (enable) {
            setTouchable(Touchable.enabled);
            offLabel.setTouchable(Touchable.enabled);
            onLabel.setTouchable(Touchable.enabled);
        } else {
            setTouchable(Touchable.disabled);
            offLabel.setTouchable(Touchable.disabled);
            onLabel.setTouchable(Touchable.disabled);
        }
    }
}
