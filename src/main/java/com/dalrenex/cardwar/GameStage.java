package com.dalrenex.cardwar;

import com.badlogic.gdx.scenes.scene2d.Stage;

// Stage used by the game screen; also receives the input.
class GameStage extends Stage {

    /**
     * A plain Stage; GameScreen2 also makes it the input processor.
     */
    public GameStage() {
        super();
    }

}
