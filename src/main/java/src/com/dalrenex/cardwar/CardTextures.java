package com.dalrenex.cardwar;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.n;
import com.dalrenex.cardwar.Card.CardColor;
import com.dalrenex.cardwar.Card.CardFace;

/**
 * Holds every card and interface image this game draws, built once from GameAssets. All regions
 * are fetched in the constructor, so every path used below must already be available from assets
 * when this object is created.
 */
public class CardTextures {
    private n yesRegion;
    private n noRegion;
    private n trophyRegion;
    private n window1Region;
    private n rectangleRegion;
    private n rectangle1Region;
    private n window2Region;
    private n drawPassRegion;
    private n sortDigitRegion;
    private n sortColorRegion;
    private n settingRegion;
    private n speakerRegion;
    private n speakerOffRegion;
    private n musicRegion;
    private n musicOffRegion;
    private n crossRegion;
    private n speedRegion;

    private n circleGreenRegion;
    private n circleRedRegion;

    private n button1Region;
    private n button2Region;
    private n button3Region;
    private n button4Region;
    private n button5Region;

    private TextureAtlas cardsAtlas;
    private TextureAtlas uiAtlas;
    private n[] redCards;
    private n[] blueCards;
    private n[] greenCards;
    private n[] yellowCards;
    private n[] wildCards;
    private n[] wildDrawFourCards;
    private n[] playerIcons;
    private n clockRegion;
    private n anticlockRegion;
    private n chooseRegion;
    private n wildDrawFourRegion;
    private n cardBackRegion;
    private n backgroundRegion;
    private n frameHighlightRegion;
    private n frameRegion;
    private n handRegion;

    private n blueRegion;
    private n redRegion;
    private n greenRegion;
    private n yellowRegion;
    private n whiteRegion;
    private n okRegion;

    /**
     * Keys passed to assets.get for the two atlases. They must match the keys the assets were
     * loaded under.
     */
    private String cardsPackPath = "data/images/cards.pack";
    private String uiPackPath = "data/images/ohhellp.pack";

    private GameAssets assets;

    public CardTextures(GameAssets assets) {
        this.assets = assets;
        loadTextures();
    }

    private void loadTextures() {
        if (cardsAtlas == null)
            cardsAtlas = (TextureAtlas) assets.get(cardsPackPath);
        if (uiAtlas == null)
            uiAtlas = (TextureAtlas) assets.get(uiPackPath);

        // Fills the four coloured card arrays first. The wild and back images come from the same
        // atlas afterwards.
        loadColorCards(CardColor.RED);
        loadColorCards(CardColor.GREEN);
        loadColorCards(CardColor.BLUE);
        loadColorCards(CardColor.YELLOW);

        chooseRegion = cardsAtlas.a("choose");
        wildDrawFourRegion = cardsAtlas.a("plus4");
        cardBackRegion = cardsAtlas.a("card");

        // Ten icons named "p1" to "p10". Slot 0 holds "p1", so getPlayerIcon expects an index from
        // 0 to 9.
        playerIcons = new n[10];
        for(int i = 0; i < 10; ++i) {
            playerIcons[i] = uiAtlas.a("p" + Integer.toString(i+1));
        }

        backgroundRegion = new n(assets.get("data/images/background.png", Texture.class));
        frameHighlightRegion = new n(assets.get("data/images/frameh.png", Texture.class));
        frameRegion = new n(assets.get("data/images/frame.png", Texture.class));

        clockRegion = new n(assets.get("data/images/clock.png", Texture.class));
        anticlockRegion = new n(assets.get("data/images/anticlock.png", Texture.class));

        handRegion = new n(assets.get("data/images/hand.png", Texture.class));
        redRegion = new n(assets.get("data/images/red.png", Texture.class));
        yellowRegion = new n(assets.get("data/images/yellow.png", Texture.class));
        greenRegion = new n(assets.get("data/images/green.png", Texture.class));
        blueRegion = new n(assets.get("data/images/blue.png", Texture.class));
        whiteRegion = new n(assets.get("data/images/white.png", Texture.class));
        okRegion = new n(assets.get("data/images/ok.png", Texture.class));
        yesRegion = new n(assets.get("data/images/yes.png", Texture.class));
        noRegion = new n(assets.get("data/images/no.png", Texture.class));
        trophyRegion = new n(assets.get("data/images/trophy.png", Texture.class));

        sortDigitRegion = new n(assets.get("data/images/sortd.png", Texture.class));
        sortColorRegion = new n(assets.get("data/images/sortc.png", Texture.class));
        settingRegion = new n(assets.get("data/images/setting.png", Texture.class));
        speedRegion = new n(assets.get("data/images/speed.png", Texture.class));

        speakerRegion = new n(assets.get("data/images/speaker.png", Texture.class));
        speakerOffRegion = new n(assets.get("data/images/speaker_no.png", Texture.class));
        musicRegion = new n(assets.get("data/images/music.png", Texture.class));
        musicOffRegion = new n(assets.get("data/images/music_no.png", Texture.class));
        crossRegion = new n(assets.get("data/images/cross.png", Texture.class));
        circleGreenRegion = new n(assets.get("data/images/circle_green.png", Texture.class));
        circleRedRegion = new n(assets.get("data/images/circle_red.png", Texture.class));

        button1Region = new n(assets.get("data/images/button1.png", Texture.class));
        button2Region = new n(assets.get("data/images/button2.png", Texture.class));
        button3Region = new n(assets.get("data/images/button3.png", Texture.class));
        button4Region = new n(assets.get("data/images/button4.png", Texture.class));
        button5Region = new n(assets.get("data/images/button5.png", Texture.class));

        window1Region = new n(assets.get("data/images/window1.png", Texture.class));
        drawPassRegion = new n(assets.get("data/images/drawpass.png", Texture.class));
        rectangleRegion = new n(assets.get("data/images/rectangle.png", Texture.class));
        rectangle1Region = new n(assets.get("data/images/rectangle1.png", Texture.class));
        window2Region = new n(assets.get("data/images/window2.png", Texture.class));

        // Slot order is red, green, yellow, blue. getWildRegion and getWildDrawFourRegion index by
        // this same order, so the two must change together.
        wildCards = new n[4];
        wildDrawFourCards = new n[4];
        wildCards[0] = new n(assets.get("data/images/wildred.png", Texture.class));
        wildCards[1] = new n(assets.get("data/images/wildgreen.png", Texture.class));
        wildCards[2] = new n(assets.get("data/images/wildyellow.png", Texture.class));
        wildCards[3] = new n(assets.get("data/images/wildblue.png", Texture.class));
        wildDrawFourCards[0] = new n(assets.get("data/images/wild4red.png", Texture.class));
        wildDrawFourCards[1] = new n(assets.get("data/images/wild4green.png", Texture.class));
        wildDrawFourCards[2] = new n(assets.get("data/images/wild4yellow.png", Texture.class));
        wildDrawFourCards[3] = new n(assets.get("data/images/wild4blue.png", Texture.class));
    }

    /**
     * Builds one 13-slot array per colour, indexed by CardFace.ordinal(). Slots 0 to 9 hold the
     * digit cards, so a digit face's ordinal must equal its digit. SKIP, REVERSE and DRAW_2 must
     * have ordinals from 10 to 12 to fit.
     */
    private void loadColorCards(CardColor color) {
        n[] cards = null;
        String prefix = "";
        switch(color) {
            case RED:
                cards = new n[13];
                prefix = "red";
                redCards = cards;
                break;
            case GREEN:
                cards = new n[13];
                prefix = "green";
                greenCards =  cards;
                break;
            case BLUE:
                cards = new n[13];
                prefix = "blue";
                blueCards =  cards;
                break;
            case YELLOW:
                cards = new n[13];
                prefix = "yellow";
                yellowCards =  cards;
                break;
        }

        // Atlas names are the colour prefix plus the digit, for example "red" and 7 give "red7" in
        // slot 7.
        for(int i = 0; i < 10; ++i)
            cards[i] = cardsAtlas.a(prefix + i);

        // These three are placed by ordinal rather than by a fixed slot, so reordering CardFace
        // moves them as well.
        cards[CardFace.SKIP.ordinal()] = cardsAtlas.a(prefix + "skip");
        cards[CardFace.REVERSE.ordinal()] = cardsAtlas.a(prefix + "reverse");
        cards[CardFace.DRAW_2.ordinal()] = cardsAtlas.a(prefix + "plus2");
    }

    public n getSpeakerRegion() {
        return speakerRegion;
    }

    public n getSpeakerOffRegion() {
        return speakerOffRegion;
    }

    public n getCrossRegion() {
        return crossRegion;
    }

    public n getCircleGreenRegion() {
        return circleGreenRegion;
    }

    public n getCircleRedRegion() {
        return circleRedRegion;
    }

    public n getButton5Region() {
        return button5Region;
    }

    public n getButton4Region() {
        return button4Region;
    }

    public n getButton3Region() {
        return button3Region;
    }

    public n getButton1Region() {
        return button1Region;
    }

    public n getBackgroundRegion() {
        return backgroundRegion;
    }

    /**
     * An index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
     */
    public n getPlayerIcon(int index) {
        return playerIcons[index];
    }

    /**
     * Returns the wild image tinted for the chosen colour. Any colour other than these four yields
     * null.
     */
    public n getWildRegion(CardColor color) {
        switch(color){
            case BLUE:
                return wildCards[3];
            case RED:
                return wildCards[0];
            case GREEN:
                return wildCards[1];
            case YELLOW:
                return wildCards[2];
        }
        return null;
    }

    /**
     * WILD and WILD_DRAW_4 always return the same uncoloured image whatever the colour. The tinted
     * versions come from getWildRegion and getWildDrawFourRegion.
     */
    public n getCardRegion(CardColor color, CardFace face) {
        n[] cards = null;

        // Checked before the colour switch, so wild faces never touch the colour arrays.
        if (face == CardFace.WILD)
            return chooseRegion;
        else if (face == CardFace.WILD_DRAW_4) {
            return wildDrawFourRegion;
        }

        switch(color) {
            case RED:
                cards = redCards;
                break;
            case BLUE:
                cards = blueCards;
                break;
            case GREEN:
                cards = greenCards;
                break;
            case YELLOW:
                cards = yellowCards;
                break;
        }

        // A face whose ordinal is 13 or more throws ArrayIndexOutOfBoundsException.
        return cards[face.ordinal()];
    }

    public n getFrameHighlightRegion() {
        return frameHighlightRegion;
    }

    public n getWildDrawFourRegion(CardColor color) {
        switch(color){
            case BLUE:
                return wildDrawFourCards[3];
            case RED:
                return wildDrawFourCards[0];
            case GREEN:
                return wildDrawFourCards[1];
            case YELLOW:
                return wildDrawFourCards[2];
        }
        return null;
    }

    public n getFrameRegion() {
        return frameRegion;
    }

    public n getClockRegion() {
        return clockRegion;
    }

    public n getAnticlockRegion() {
        return anticlockRegion;
    }

    public n getCardBackRegion() {
        return cardBackRegion;
    }

    public n getHandRegion() {
        return handRegion;
    }

    public n getTrophyRegion() {
        return trophyRegion;
    }

    public n getRedRegion() {
        return redRegion;
    }

    public n getYellowRegion() {
        return yellowRegion;
    }

    public n getBlueRegion() {
        return blueRegion;
    }

    public n getGreenRegion() {
        return greenRegion;
    }

    public n getWhiteRegion() {
        return whiteRegion;
    }

    public n getOkRegion() {
        return okRegion;
    }

    public n getYesRegion() {
        return yesRegion;
    }

    public n getNoRegion() {
        return noRegion;
    }

    public n getWindow1Region() {
        return window1Region;
    }

    public n getDrawPassRegion() {
        return drawPassRegion;
    }

    public n getRectangleRegion() {
        return rectangleRegion;
    }

    public n getRectangle1Region() {
        return rectangle1Region;
    }

    public n getWindow2Region() {
        return window2Region;
    }

    public n getSortDigitRegion() {
        return sortDigitRegion;
    }

    public n getSortColorRegion() {
        return sortColorRegion;
    }

    public n getSettingRegion() {
        return settingRegion;
    }

    public n getMusicRegion() {
        return musicRegion;
    }

    public n getMusicOffRegion() {
        return musicOffRegion;
    }
}
