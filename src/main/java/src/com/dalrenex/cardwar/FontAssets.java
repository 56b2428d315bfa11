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

    private final BitmapFont largeFont;
    private final BitmapFont mediumFont;
    private final BitmapFont smallFont;

    private final Label.LabelStyle largeLabelStyle;
    private final Label.LabelStyle smallLabelStyle;
    private final Label.LabelStyle mediumLabelStyle;
    private final Label.LabelStyle mediumAltStyle;
    private final Label.LabelStyle tinyLabelStyle;
    private final Label.LabelStyle tinyAltStyle;

    private final Window.WindowStyle windowStyle;

    /**
     * g is used only for the dim background behind the window style.
     */
    public FontAssets(GameServices g){
        generator = new FreeTypeFontGenerator(Gdx.files.b("data/fonts/font.ttf"));

        FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // largeFont uses c()/28, mediumFont c()/22, smallFont c()/8 and tinyFont c()/15. With c()
        // = 1120 that gives 40, 50, 140 and 74 px; the sizes are integers, so 74.67 is cut to 74.
        params.size = Gdx.graphics.c() / 28;

        largeFont = generator.generateFont(params);

        params.size = Gdx.graphics.c() / 22;

        mediumFont = generator.generateFont(params);

        // params is shared, so each size must be set before its generateFont call. This value
        // applies to smallFont, which is generated two lines below.
        params.size = Gdx.graphics.c() / 8;

        largeLabelStyle = new Label.LabelStyle(largeFont, Color.c);

        smallFont = generator.generateFont(params);

        smallLabelStyle = new Label.LabelStyle(smallFont, Color.z);
        mediumLabelStyle = new Label.LabelStyle(mediumFont, Color.z);

        mediumAltStyle = new Label.LabelStyle(mediumFont, Color.s);

        params.size = Gdx.graphics.c() / 15;

        // tinyFont is kept in no field and is reachable only through the two tiny styles.
        BitmapFont tinyFont = generator.generateFont(params);

        tinyLabelStyle = new Label.LabelStyle(tinyFont, Color.z);
        tinyAltStyle = new Label.LabelStyle(tinyFont, Color.s);

        windowStyle = new Window.WindowStyle();
        Skin windowSkin = new Skin();
        windowSkin.add("window_background", g.getCardSprites().getDimBackground(), TextureRegion.class);

        windowStyle.background = windowSkin.e("window_background");

        windowStyle.titleFont = mediumFont;

        // The generator is only needed while the fonts are built
        generator.dispose();
        generator = null;
    }

    public BitmapFont getLargeFont(){
        return largeFont;
    }

    public BitmapFont getMediumFont(){
        return mediumFont;
    }

    public Label.LabelStyle getSmallLabelStyle(){
        return smallLabelStyle;
    }

    public Label.LabelStyle getMediumAltStyle(){
        return mediumAltStyle;
    }

    public Label.LabelStyle getTinyLabelStyle(){
        return tinyLabelStyle;
    }

    public Label.LabelStyle getTinyAltStyle(){
        return tinyAltStyle;
    }

    public Label.LabelStyle getLargeLabelStyle(){
        return largeLabelStyle;
    }
}
