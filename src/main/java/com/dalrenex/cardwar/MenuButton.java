/*
 * Places a settings button near the left edge of the screen; a tap by the first pointer opens the
 * settings view through game.getTableView().show(). The actor draws its texture region with its
 * own transform and adds itself to the stage.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Button that shows the settings view when tapped with the first pointer.
 */
public class MenuButton extends Actor {

    private GameTable game;
    private TextureRegion backgroundRegion;

    public MenuButton(GameTable game) {
        this.game = game;
        backgroundRegion = this.game.getApp().getCardSprites().getSettingRegion();

        layoutButton(this);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event,
                float x, float y) {
                super.clicked(event, x, y);
                // Pointer 0 is the first touch or the mouse; any later finger is ignored.
                if (event.getPointer() > 0)
                    // Ignore secondary pointers.
                    return;
                // The table view must exist by the time of the first tap, since no null check is
                // made here.
                game.getTableView().show();
            }
        });

        setVisible(true);

        this.game.getApp().getStage().addActor(this);
    }

    /**
     * Every value is a fraction of the screen height or width; with a height of 800 the first call receives 100.
     */
    private void layoutButton(Actor button) {

        button.setHeight(Gdx.graphics.getHeight() / 8f);
        button.setWidth(Gdx.graphics.getWidth() / 12f);
        // With the origin at the bottom-left corner, draw() scales and rotates about that corner.
        button.setOrigin(0f, 0f);
        // With an 800-high screen the button's bottom sits at 800/5 + 800/100 = 168.
        button.setPosition(Gdx.graphics.getWidth() / 20f,
                Gdx.graphics.getHeight() / 5f + Gdx.graphics.getHeight() / 100f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(backgroundRegion,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
    }

}
