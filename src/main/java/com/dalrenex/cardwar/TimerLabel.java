/*
 * Adds itself to the stage when built, then on each act call adds frame time while the table
 * reports a game started. It turns whole seconds into an hh:mm:ss text that draw paints at a fixed
 * spot near the top right.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Elapsed-time display that counts only while the table reports isStarted.
 */
public class TimerLabel extends Actor {

    private GameTable game;
    private BitmapFont font;
    private GlyphLayout label;
    private float fractionalSeconds;
    private int seconds;
    private float labelX, labelY;

    public TimerLabel(GameTable game) {
        super();
        this.game = game;
        font = this.game.getApp().getUiAssets().getMediumFont();
        label = new GlyphLayout();
        // Measured once on a placeholder so the x position, fixed from this width, suits two-digit
        // fields.
        label.setText(font, "00:00:00");
        fractionalSeconds = 0.0f;
        seconds = 0;
        labelX = Gdx.graphics.getWidth() - label.width - Gdx.graphics.getWidth() / 25.0f;
        labelY = Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 50.0f - Gdx.graphics.getHeight() / 4.0f;
        this.game.getApp().getStage().addActor(this);
    }

    public int getSeconds() {
        return seconds;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (game.isStarted()) {
            fractionalSeconds += delta;
            // Frames of 0.6 s and 0.5 s give 1.1, adding 1 second and keeping 0.1. Because the
            // test is strictly greater, exactly 1.0 waits for the next frame.
            if (fractionalSeconds > 1) {
                int increase = (int) fractionalSeconds;
                seconds += increase;
                fractionalSeconds -= increase;
            }

            // 3725 seconds gives 1 h, 2 min and 5 s, shown as "01:02:05". Hours are not wrapped,
            // so 100 hours or more widens the text.
            int secs = seconds % 60,
                    mins = (seconds / 60) % 60,
                    hrs = (seconds / 60) / 60;

            label.setText(font, String.format("%02d", hrs) + ":" + String.format("%02d", mins) + ":"
                    + String.format("%02d", secs));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        font.draw(batch, label, labelX, labelY);
    }
}
