package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.g2d.a;

/**
 * Elapsed-time display that counts only while the table reports isTimerRunning.
 */
public class TimerLabel extends b_2 {

    private GameTable game;
    private com.badlogic.gdx.graphics.g2d.b font;
    private com.badlogic.gdx.graphics.g2d.d label;
    private float fractionalSeconds;
    private int seconds;
    private float labelX, labelY;

    public TimerLabel(GameTable game) {
        super();
        this.game = game;
        font = this.game.getApp().getFonts().getTimerFont();
        label = new com.badlogic.gdx.graphics.g2d.d();
        label.a(font, "00:00:00");
        fractionalSeconds = 0.0f;
        seconds = 0;
        // Computed once from the "00:00:00" layout, so the position stays fixed as the digits
        // change.
        labelX = com.badlogic.gdx.g.b.b() - label.b_3 - com.badlogic.gdx.g.b.b() / 25.0f;
        labelY = com.badlogic.gdx.g.b.c() - com.badlogic.gdx.g.b.c() / 50.0f - com.badlogic.gdx.g.b.c() / 4.0f;
        this.game.getApp().getStage().b(this);
    }

    public int getSeconds() {
        return seconds;
    }

    @Override
    public void a(float delta) {
        super.a(delta);

        if (game.isTimerRunning()) {
            fractionalSeconds += delta;
            // Whole seconds move into seconds and the remainder carries over. Example: 0.7 + 0.5 =
            // 1.2, so seconds rises by 1 and 0.2 is kept. Exactly 1.0 waits for the next frame.
            if (fractionalSeconds > 1) {
                int increase = (int) fractionalSeconds;
                seconds += increase;
                fractionalSeconds -= increase;
            }

            // Example: 3725 seconds shows 01:02:05. Hours do not wrap, so 100 hours or more prints
            // three digits.
            int secs = seconds % 60,
                    mins = (seconds / 60) % 60,
                    hrs = (seconds / 60) / 60;

            label.a(font, String.format("%02d", hrs) + ":" + String.format("%02d", mins) + ":"
                    + String.format("%02d", secs));
        }
    }

    @Override
    public void a(a batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        font.a(batch, label, labelX, labelY);
    }
}
