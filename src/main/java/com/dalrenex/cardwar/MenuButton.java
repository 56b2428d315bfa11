package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.g2d.a;

/**
 * Button that shows the game timer when tapped with the first pointer.
 */
public class MenuButton extends b_2 {

    private GameTable game;
    private com.badlogic.gdx.graphics.g2d.n backgroundRegion;

    public MenuButton(GameTable game) {
        this.game = game;
        backgroundRegion = this.game.getApp().getTextures().getMenuButton();

        layoutButton(this);
        a(new com.badlogic.gdx.e.a.c.b() {
            @Override
            public void b(com.badlogic.gdx.e.a.f event,
                float x, float y) {
                super.b(event, x, y);
                if (event.k() > 0)
                    // Ignore secondary pointers.
                    return;
                game.getTimer().show();
            }
        });

        a(true);

        this.game.getApp().getStage().b(this);
    }

    /**
     * Every value is a fraction of c() or b(); with c()=800 the first call receives 100.
     */
    private void layoutButton(b_2 button) {

        button.e((float)com.badlogic.gdx.g.b.c() / 8f);
        button.d((float)com.badlogic.gdx.g.b.b() / 12f);
        button.d(0f, 0f);
        button.a((float)com.badlogic.gdx.g.b.b() / 20f,
                (float)com.badlogic.gdx.g.b.c() / 5f + (float)com.badlogic.gdx.g.b.c() / 100f);
    }

    @Override
    public void a(a batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        batch.a(backgroundRegion,
                i(), j(),
                r(), s(),
                k(), l(),
                t(), u(),
                v());
    }

}
