package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class FontAssets {

    private FreeTypeFontGenerator generator;

    private final BitmapFont smallFont;
    private final BitmapFont mediumFont;
    private final BitmapFont hugeFont;

    private final Label.LabelStyle smallLabelStyle;
    private final Label.LabelStyle hugeLabelStyle;
    private final Label.LabelStyle mediumLabelStyle;
    private final Label.LabelStyle mediumAltStyle;
    private final Label.LabelStyle largeLabelStyle;
    private final Label.LabelStyle largeAltStyle;

    private final Window.WindowStyle windowStyle;

    /**
     * g is used only for the dim background behind the window style.
     */
    public FontAssets(GameServices g){
        generator = new FreeTypeFontGenerator(Gdx.files.internal("data/fonts/font.ttf"));

        FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // smallFont uses getHeight()/28, mediumFont /22, hugeFont /8 and largeFont /15. With
        // getHeight() = 1120 that gives 40, 50, 140 and 74 px; the sizes are integers, so 74.67
        // is cut to 74.
        params.size = Gdx.graphics.getHeight() / 28;

        smallFont = generator.generateFont(params);

        params.size = Gdx.graphics.getHeight() / 22;

        mediumFont = generator.generateFont(params);

        // params is shared, so each size must be set before its generateFont call. This value
        // applies to hugeFont, which is generated two lines below.
        params.size = Gdx.graphics.getHeight() / 8;

        smallLabelStyle = new Label.LabelStyle(smallFont, Color.WHITE);

        hugeFont = generator.generateFont(params);

        hugeLabelStyle = new Label.LabelStyle(hugeFont, Color.RED);
        mediumLabelStyle = new Label.LabelStyle(mediumFont, Color.RED);

        mediumAltStyle = new Label.LabelStyle(mediumFont, Color.YELLOW);

        params.size = Gdx.graphics.getHeight() / 15;

        // largeFont is kept in no field and is reachable only through the two large styles.
        BitmapFont largeFont = generator.generateFont(params);

        largeLabelStyle = new Label.LabelStyle(largeFont, Color.RED);
        largeAltStyle = new Label.LabelStyle(largeFont, Color.YELLOW);

        windowStyle = new Window.WindowStyle();
        Skin windowSkin = new Skin();
        windowSkin.add("window_background", g.getCardSprites().getWhiteRegion(), TextureRegion.class);

        windowStyle.background = windowSkin.getDrawable("window_background");

        windowStyle.titleFont = mediumFont;

        // The generator is only needed while the fonts are built
        generator.dispose();
        generator = null;
    }

    public BitmapFont getSmallFont(){
        return smallFont;
    }

    public BitmapFont getMediumFont(){
        return mediumFont;
    }

    public Label.LabelStyle getHugeLabelStyle(){
        return hugeLabelStyle;
    }

    public Label.LabelStyle getMediumAltStyle(){
        return mediumAltStyle;
    }

    public Label.LabelStyle getLargeLabelStyle(){
        return largeLabelStyle;
    }

    public Label.LabelStyle getLargeAltStyle(){
        return largeAltStyle;
    }

    public Label.LabelStyle getSmallLabelStyle(){
        return smallLabelStyle;
    }
}
