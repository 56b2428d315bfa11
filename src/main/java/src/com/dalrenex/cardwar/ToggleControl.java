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
        icon = game.getApp().getCardSprites().getToggleTexture();

        e(Gdx.graphics.c() / 10.0f);
        d(l() * 2);
        d(k() / 2.0f, l() / 2.0f);

        // This is the centre shared by the icon and both labels. With b() = 1000, c() = 500 and
        // k() = 100, x = 100 + 62.5 + 50 = 212.5 and y = 250 + 5 = 255.
        float x = (Gdx.graphics.b() / 10.0f) + (Gdx.graphics.c() / 8.0f) + (k() / 2.0f);
        float y = (Gdx.graphics.c() / 2.0f) + (Gdx.graphics.c() / 100.0f);

        a(x - (k() / 2.0f), y - (l() / 2.0f));
        a(false);

        // The icon and both labels each call onReverseDelayed, so a click on any of the three has
        // the same effect.
        a(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                game.onReverseDelayed();
            }
        });

        game.getApp().getStage().b(this);

        offLabel = new Label(game.getApp().getTurnManager().getToggleOffText(), game.getApp().getUiAssets().getMediumAltStyle());
        offLabel.a(x - (offLabel.k() / 2.0f), y - (offLabel.l() / 2.0f));
        offLabel.a(false);

        game.getApp().getStage().b(offLabel);

        onLabel = new Label(game.getApp().getTurnManager().getToggleOnText(), game.getApp().getUiAssets().getMediumAltStyle());
        onLabel.a(x - (onLabel.k() / 2.0f), y - (onLabel.l() / 2.0f));
        onLabel.a(false);

        game.getApp().getStage().b(onLabel);

        offLabel.a(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                game.onReverseDelayed();
            }
        });

        onLabel.a(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                game.onReverseDelayed();
            }
        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(icon,
                i(), j(),
                r(), s(),
                k(), l(),
                t(), u(),
                v());
    }

    /**
     * Showing affects only the icon, since the labels are turned on by setOnState. Hiding turns
     * all three off.
     */
    public void setVisibleState(boolean visible) {
        a(visible);

        if (!visible) {
            offLabel.a(visible);
            onLabel.a(visible);
        }
    }

    /**
     * enabled is the opposite of on. Either way, applyColorState(true) leaves all three actors
     * touchable.
     */
    public void setOnState(boolean on) {
        if (on) {
            offLabel.a(false);
            onLabel.a(true);
            refreshLabel(true);
            enabled = false;
        } else {
            onLabel.a(false);
            offLabel.a(true);
            refreshLabel(false);
            enabled = true;
        }

        applyColorState(true);
    }

    /**
     * Only the label for the given state gets x(). A null label is skipped, and so is a missing
     * game timer.
     */
    public void refreshLabel(boolean on) {
        super.x();

        if (on && onLabel != null) onLabel.x();
        else if (!on && offLabel != null) offLabel.x();

        if (game.getTimer() != null) game.getTimer().x();
    }

    /**
     * This sets whether the icon and both labels receive touch input, and nothing else.
     */
    public void applyColorState(boolean enable) {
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
