/*
 * Shows a loading ring while the shared Assets object loads, then switches to a GameScreen. show
 * queues the assets, and each render frame draws the ring from the current progress and polls
 * assets.update(). On the first frame that returns true, it clears the buffer and switches
 * screens. Game, assets and renderer come from the application listener, which must be a
 * WarGameScreen or the field cast fails.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class LoadingScreen extends ScreenAdapter {

    private final WarGameScreen game = (WarGameScreen) Gdx.app.getApplicationListener();
    private final Assets assets = game.getAssets();
    private final ShapeRenderer shapeRenderer = game.getRenderer();

    public LoadingScreen() {

    }

    private void drawProgressCircle() {
        // Sizes follow the window height: at 720 pixels the ring radius is 60 and the hole 45,
        // leaving a 15-pixel band.
        float radius = Gdx.graphics.getHeight() / 12f;
        float cx = Gdx.graphics.getWidth() / 2f - radius;
        float cy = Gdx.graphics.getHeight() / 2f - radius;

        float innerRadius = Gdx.graphics.getHeight() / 16f;

        float innerCX = Gdx.graphics.getWidth() / 2f - radius;
        float innerCY = Gdx.graphics.getHeight() / 2f - radius;

        float angle = assets.getProgress();

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.BLACK);
        shapeRenderer.rect(0f, 0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        shapeRenderer.setColor(Color.WHITE);
        // Sweep is 360 times the progress value, so 0.25 draws a quarter ring.
        shapeRenderer.arc(cx, cy, radius, 0f, 360f * angle);
        shapeRenderer.setColor(Color.BLACK);
        // A black disc drawn over the same centre hollows the arc into a ring.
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

        drawProgressCircle();

        if (assets.update()) {
            // set up next screen

            // clear everything
            Gdx.gl.glClearColor(1, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

            GameScreen gameScreen = new GameScreen(game);
            game.setScreen(gameScreen);
        }
    }
}
