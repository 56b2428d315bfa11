package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Draws a filling ring while assets load, then switches to GameScreen once loading is done.
 */
public class LoadingScreen extends ScreenAdapter {

    /**
     * Field initialisers run before the constructor body. The cast here must succeed when the
     * screen is created, or construction throws ClassCastException.
     */
    private final WarGameScreen game = (WarGameScreen) Gdx.a.a();
    private final GameAssets assets = game.getState();
    private final ShapeRenderer shapeRenderer = game.getRenderer();

    public LoadingScreen() {

    }

    private void drawProgressCircle() {
        float radius = Gdx.b.c() / 12f;
        float cx = Gdx.b.b() / 2f - radius;
        float cy = Gdx.b.c() / 2f - radius;

        float innerRadius = Gdx.b.c() / 16f;

        float innerCX = Gdx.b.b() / 2f - radius;
        float innerCY = Gdx.b.c() / 2f - radius;

        // Used as a fraction of a full turn: 0.25 sweeps 90 degrees, 1 sweeps the whole circle.
        float angle = assets.getProgress();

        shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.b);
        // The full-screen fill comes first so each frame starts blank. The inner circle is drawn
        // last in the same colour, which cuts the sector down to a ring.
        shapeRenderer.a(0f, 0f, Gdx.b.b(), Gdx.b.c());
        shapeRenderer.setColor(Color.c);
        shapeRenderer.a(cx, cy, radius, 0f, 360f * angle);
        shapeRenderer.setColor(Color.b);
        shapeRenderer.a(innerCX, innerCY, innerRadius);
        shapeRenderer.c();
    }

    @Override
    public void a() {
        super.a();
        assets.loadAssets();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        drawProgressCircle();

        // The next screen is created only on the frame when update() first reports completion.
        if (assets.update()) {
            // set up next screen

            // clear everything
            Gdx.g.glClearColor(1, 0, 0, 1);
            Gdx.g.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

            GameScreen gameScreen = new GameScreen(game);
            game.setScreen(gameScreen);
        }
    }
}
