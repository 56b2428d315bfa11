/*
 * Draws a ring that empties over a repeating two-second cycle while the shared Assets load. It
 * moves to a GameScreen2 once assets.update() returns true and setReady has been called. time
 * persists across frames, so drawTimer advances the cycle by each frame's delta. The application
 * listener must be a WarTableScreen for the field casts to succeed.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class TimerScreen extends ScreenAdapter {

    private final WarTableScreen game = (WarTableScreen) Gdx.app.getApplicationListener();
    private final Assets assets = game.getAssets();
    private final ShapeRenderer shapeRenderer = game.getRenderer();
    /**
     * Stays false until setReady, so finished loading alone does not leave this screen.
     */
    private boolean ready = false;
    private float time = 0f;

    public TimerScreen() {

    }

    private void drawTimer(float delta) {
        float angle = 0f;
        time += delta;
        float maxTime = 2f;

        // angle is time times 180: at 0.5 seconds the arc starts at 90 and sweeps 270 degrees.
        // Past 2 seconds, time resets and a full ring shows again.
        if(time <= maxTime)
            angle = time * 360f / maxTime;
        else {
            time = 0f;
            angle = 0f;
        }

        float radius = Gdx.graphics.getHeight() / 12f;
        float cx = Gdx.graphics.getWidth() / 2f - radius;
        float cy = Gdx.graphics.getHeight() / 2f - radius;

        float innerRadius = Gdx.graphics.getHeight() / 16f;

        float innerCX = Gdx.graphics.getWidth() / 2f - radius;
        float innerCY = Gdx.graphics.getHeight() / 2f - radius;

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.BLACK);
        shapeRenderer.rect(0f, 0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        shapeRenderer.setColor(Color.WHITE);
        shapeRenderer.arc(cx, cy, radius, angle, 360f - angle);
        shapeRenderer.setColor(Color.BLACK);
        shapeRenderer.circle(innerCX, innerCY, innerRadius);
        shapeRenderer.end();
    }

    @Override
    public void show() {
        super.show();
        assets.queueAssets();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        drawTimer(delta);

        // update() is called before ready is checked, so loading advances every frame even while
        // not ready.
        if (assets.update() && ready) {
            // set up next screen

            // clear everything
            Gdx.gl.glClearColor(1, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

            GameScreen2 gameScreen = new GameScreen2(game);
            game.setScreen(gameScreen);
            // Cards are dealt after setScreen, so the new screen is already current.
            gameScreen.dealCards();
        }
    }

    public void setReady() {
        this.ready = true;
    }
}
