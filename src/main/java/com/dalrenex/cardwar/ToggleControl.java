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

    private Label passLabel;
    private Label drawLabel;

    private GameTable game;

    private boolean drawState;

    /**
     * drawState starts true, and setPassState later sets it to the opposite of its argument.
     */
    public ToggleControl(GameTable g) {
        drawState = true;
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

        // The icon and both labels each call onDrawPassPressed, so a click on any of the three has
        // the same effect.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                game.onDrawPassPressed();
            }
        });

        game.getApp().getStage().addActor(this);

        drawLabel = new Label(game.getApp().getStrings().getDrawText(), game.getApp().getUiAssets().getMediumAltStyle());
        drawLabel.setPosition(x - (drawLabel.getWidth() / 2.0f), y - (drawLabel.getHeight() / 2.0f));
        drawLabel.setVisible(false);

        game.getApp().getStage().addActor(drawLabel);

        passLabel = new Label(game.getApp().getStrings().getPassText(), game.getApp().getUiAssets().getMediumAltStyle());
        passLabel.setPosition(x - (passLabel.getWidth() / 2.0f), y - (passLabel.getHeight() / 2.0f));
        passLabel.setVisible(false);

        game.getApp().getStage().addActor(passLabel);

        drawLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                game.onDrawPassPressed();
            }
        });

        passLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                game.onDrawPassPressed();
            }
        });
    }

    public boolean isDrawState() {
        return drawState;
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
     * Showing affects only the icon, since the labels are turned on by setPassState. Hiding turns
     * all three off.
     */
    public void setVisibleState(boolean visible) {
        setVisible(visible);

        if (!visible) {
            drawLabel.setVisible(visible);
            passLabel.setVisible(visible);
        }
    }

    /**
     * drawState is the opposite of pass. Either way, setTouchEnabled(true) leaves all three actors
     * touchable.
     */
    public void setPassState(boolean pass) {
        if (pass) {
            drawLabel.setVisible(false);
            passLabel.setVisible(true);
            refreshLabel(true);
            drawState = false;
        } else {
            passLabel.setVisible(false);
            drawLabel.setVisible(true);
            refreshLabel(false);
            drawState = true;
        }

        setTouchEnabled(true);
    }

    /**
     * Only the label for the given state gets toFront(). A null label is skipped, and so is a
     * missing settings view.
     */
    public void refreshLabel(boolean pass) {
        super.toFront();

        if (pass && passLabel != null) passLabel.toFront();
        else if (!pass && drawLabel != null) drawLabel.toFront();

        if (game.getTableView() != null) game.getTableView().toFront();
    }

    /**
     * This sets whether the icon and both labels receive touch input, and nothing else.
     */
    public void setTouchEnabled(boolean enable) {
        if (enable) {
            setTouchable(Touchable.enabled);
            drawLabel.setTouchable(Touchable.enabled);
            passLabel.setTouchable(Touchable.enabled);
        } else {
            setTouchable(Touchable.disabled);
            drawLabel.setTouchable(Touchable.disabled);
            passLabel.setTouchable(Touchable.disabled);
        }
    }
}
