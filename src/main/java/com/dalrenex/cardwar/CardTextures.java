/*
 * Loads every card face, card back, wild variant, player icon and interface image once, at
 * construction, and hands them out through plain getters. The constructor calls loadTextures,
 * which first fetches the two atlases from Assets, then fills four 13-slot colour arrays through
 * loadColorCards, then wraps each standalone texture as a whole-image region. Card lookups resolve
 * by colour and face. getCardRegion picks a colour array and indexes it by CardFace ordinal, and
 * wild faces return shared uncoloured images instead. getWildRegion and getWildDrawFourRegion pick
 * tinted images from fixed four-slot arrays. Only loadTextures assigns fields, so every getter
 * returns the same instance on each call.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalrenex.cardwar.GameTypes.CardColor;
import com.dalrenex.cardwar.GameTypes.CardFace;

/**
 * Holds every card and interface image this game draws, built once from Assets. All regions
 * are fetched in the constructor, so every path used below must already be available from assets
 * when this object is created.
 */
public class CardTextures {
    /**
     * Each region from here to speedRegion wraps one whole standalone texture rather than an atlas
     * entry, so its bounds are the full image.
     */
    private TextureRegion yesRegion;
    private TextureRegion noRegion;
    private TextureRegion trophyRegion;
    private TextureRegion window1Region;
    private TextureRegion rectangleRegion;
    private TextureRegion rectangle1Region;
    private TextureRegion window2Region;
    private TextureRegion drawPassRegion;
    private TextureRegion sortDigitRegion;
    private TextureRegion sortColorRegion;
    private TextureRegion settingRegion;
    private TextureRegion speakerRegion;
    private TextureRegion speakerOffRegion;
    private TextureRegion musicRegion;
    private TextureRegion musicOffRegion;
    private TextureRegion crossRegion;
    private TextureRegion speedRegion;

    private TextureRegion circleGreenRegion;
    private TextureRegion circleRedRegion;

    private TextureRegion button1Region;
    private TextureRegion button2Region;
    private TextureRegion button3Region;
    private TextureRegion button4Region;
    private TextureRegion button5Region;

    /**
     * Regions found in these atlases are sub-rectangles of the atlas page, unlike the
     * whole-texture regions built from single images.
     */
    private TextureAtlas cardsAtlas;
    private TextureAtlas uiAtlas;
    /**
     * The four colour arrays have 13 slots each and are filled by loadColorCards. wildCards and
     * wildDrawFourCards have 4 slots in red, green, yellow, blue order.
     */
    private TextureRegion[] redCards;
    private TextureRegion[] blueCards;
    private TextureRegion[] greenCards;
    private TextureRegion[] yellowCards;
    private TextureRegion[] wildCards;
    private TextureRegion[] wildDrawFourCards;
    private TextureRegion[] playerIcons;
    private TextureRegion clockRegion;
    private TextureRegion anticlockRegion;
    /**
     * These two uncoloured atlas images are what getCardRegion returns for WILD and WILD_DRAW_4,
     * separate from the tinted arrays.
     */
    private TextureRegion chooseRegion;
    private TextureRegion wildDrawFourRegion;
    private TextureRegion cardBackRegion;
    private TextureRegion backgroundRegion;
    private TextureRegion frameHighlightRegion;
    private TextureRegion frameRegion;
    private TextureRegion handRegion;

    /**
     * Whole-texture regions from red.png, blue.png and the like, unrelated to the card arrays that
     * share colour names.
     */
    private TextureRegion blueRegion;
    private TextureRegion redRegion;
    private TextureRegion greenRegion;
    private TextureRegion yellowRegion;
    private TextureRegion whiteRegion;
    private TextureRegion okRegion;

    /**
     * Keys passed to assets.get for the two atlases. They must match the keys the assets were
     * loaded under.
     */
    private String cardsPackPath = "data/images/cards.pack";
    private String uiPackPath = "data/images/ohhellp.pack";

    /**
     * Kept after construction, although only loadTextures reads it.
     */
    private Assets assets;

    /**
     * Loading is eager and the getters never load anything, so once this returns every field holds
     * its final value.
     */
    public CardTextures(Assets assets) {
        this.assets = assets;
        loadTextures();
    }

    private void loadTextures() {
        // The atlases are fetched before anything else because loadColorCards and the findRegion
        // calls below read cardsAtlas and uiAtlas. Moving these lines after them would dereference
        // null.
        if (cardsAtlas == null)
            cardsAtlas = assets.get(cardsPackPath);
        if (uiAtlas == null)
            uiAtlas = assets.get(uiPackPath);

        // Fills the four coloured card arrays first. The wild and back images come from the same
        // atlas afterwards.
        loadColorCards(CardColor.RED);
        // The four calls are independent, each writing only its own colour array, so their order
        // does not matter.
        loadColorCards(CardColor.GREEN);
        loadColorCards(CardColor.BLUE);
        loadColorCards(CardColor.YELLOW);

        // TextureAtlas.findRegion returns null for an unknown name instead of throwing, so a
        // misspelt region name is not caught here and the field simply holds null.
        chooseRegion = cardsAtlas.findRegion("choose");
        wildDrawFourRegion = cardsAtlas.findRegion("plus4");
        cardBackRegion = cardsAtlas.findRegion("card");

        // Ten icons named "p1" to "p10". Slot 0 holds "p1", so getPlayerIcon expects an index from
        // 0 to 9.
        playerIcons = new TextureRegion[10];
        for(int i = 0; i < 10; ++i) {
            // Integer.toString(i+1) gives "p1" for i=0 and "p10" for i=9.
            playerIcons[i] = uiAtlas.findRegion("p" + Integer.toString(i+1));
        }

        // The one-argument TextureRegion constructor spans the whole texture, so each region built
        // this way covers the full image.
        backgroundRegion = new TextureRegion(assets.get("data/images/background.png", Texture.class));
        frameHighlightRegion = new TextureRegion(assets.get("data/images/frameh.png", Texture.class));
        frameRegion = new TextureRegion(assets.get("data/images/frame.png", Texture.class));

        clockRegion = new TextureRegion(assets.get("data/images/clock.png", Texture.class));
        anticlockRegion = new TextureRegion(assets.get("data/images/anticlock.png", Texture.class));

        handRegion = new TextureRegion(assets.get("data/images/hand.png", Texture.class));
        redRegion = new TextureRegion(assets.get("data/images/red.png", Texture.class));
        yellowRegion = new TextureRegion(assets.get("data/images/yellow.png", Texture.class));
        greenRegion = new TextureRegion(assets.get("data/images/green.png", Texture.class));
        blueRegion = new TextureRegion(assets.get("data/images/blue.png", Texture.class));
        whiteRegion = new TextureRegion(assets.get("data/images/white.png", Texture.class));
        okRegion = new TextureRegion(assets.get("data/images/ok.png", Texture.class));
        yesRegion = new TextureRegion(assets.get("data/images/yes.png", Texture.class));
        noRegion = new TextureRegion(assets.get("data/images/no.png", Texture.class));
        trophyRegion = new TextureRegion(assets.get("data/images/trophy.png", Texture.class));

        sortDigitRegion = new TextureRegion(assets.get("data/images/sortd.png", Texture.class));
        sortColorRegion = new TextureRegion(assets.get("data/images/sortc.png", Texture.class));
        settingRegion = new TextureRegion(assets.get("data/images/setting.png", Texture.class));
        speedRegion = new TextureRegion(assets.get("data/images/speed.png", Texture.class));

        speakerRegion = new TextureRegion(assets.get("data/images/speaker.png", Texture.class));
        speakerOffRegion = new TextureRegion(assets.get("data/images/speaker_no.png", Texture.class));
        musicRegion = new TextureRegion(assets.get("data/images/music.png", Texture.class));
        musicOffRegion = new TextureRegion(assets.get("data/images/music_no.png", Texture.class));
        crossRegion = new TextureRegion(assets.get("data/images/cross.png", Texture.class));
        circleGreenRegion = new TextureRegion(assets.get("data/images/circle_green.png", Texture.class));
        circleRedRegion = new TextureRegion(assets.get("data/images/circle_red.png", Texture.class));

        button1Region = new TextureRegion(assets.get("data/images/button1.png", Texture.class));
        button2Region = new TextureRegion(assets.get("data/images/button2.png", Texture.class));
        button3Region = new TextureRegion(assets.get("data/images/button3.png", Texture.class));
        button4Region = new TextureRegion(assets.get("data/images/button4.png", Texture.class));
        button5Region = new TextureRegion(assets.get("data/images/button5.png", Texture.class));

        window1Region = new TextureRegion(assets.get("data/images/window1.png", Texture.class));
        drawPassRegion = new TextureRegion(assets.get("data/images/drawpass.png", Texture.class));
        rectangleRegion = new TextureRegion(assets.get("data/images/rectangle.png", Texture.class));
        rectangle1Region = new TextureRegion(assets.get("data/images/rectangle1.png", Texture.class));
        window2Region = new TextureRegion(assets.get("data/images/window2.png", Texture.class));

        // Slot order is red, green, yellow, blue. getWildRegion and getWildDrawFourRegion index by
        // this same order, so the two must change together.
        wildCards = new TextureRegion[4];
        wildDrawFourCards = new TextureRegion[4];
        // Red goes to slot 0, green to 1, yellow to 2 and blue to 3. So getWildRegion(BLUE) reads
        // slot 3, wildblue.png.
        wildCards[0] = new TextureRegion(assets.get("data/images/wildred.png", Texture.class));
        wildCards[1] = new TextureRegion(assets.get("data/images/wildgreen.png", Texture.class));
        wildCards[2] = new TextureRegion(assets.get("data/images/wildyellow.png", Texture.class));
        wildCards[3] = new TextureRegion(assets.get("data/images/wildblue.png", Texture.class));
        // Same slot order as wildCards, so getWildDrawFourRegion(GREEN) reads slot 1,
        // wild4green.png.
        wildDrawFourCards[0] = new TextureRegion(assets.get("data/images/wild4red.png", Texture.class));
        wildDrawFourCards[1] = new TextureRegion(assets.get("data/images/wild4green.png", Texture.class));
        wildDrawFourCards[2] = new TextureRegion(assets.get("data/images/wild4yellow.png", Texture.class));
        wildDrawFourCards[3] = new TextureRegion(assets.get("data/images/wild4blue.png", Texture.class));
    }

    /**
     * Builds one 13-slot array per colour, indexed by CardFace.ordinal(). Slots 0 to 9 hold the
     * digit cards, so a digit face's ordinal must equal its digit. SKIP, REVERSE and DRAW_2 must
     * have ordinals from 10 to 12 to fit.
     */
    private void loadColorCards(CardColor color) {
        // Any colour other than the four cases below leaves this null and the loop then throws
        // NullPointerException, so only RED, GREEN, BLUE and YELLOW may be passed, as loadTextures
        // does.
        TextureRegion[] cards = null;
        String prefix = "";
        switch(color) {
            case RED:
                // Thirteen slots hold the ten digits plus SKIP, REVERSE and DRAW_2.
                cards = new TextureRegion[13];
                prefix = "red";
                // The field receives the array before it is filled. Both refer to the same array
                // object, so the filling below still lands in redCards.
                redCards = cards;
                break;
            case GREEN:
                cards = new TextureRegion[13];
                prefix = "green";
                greenCards =  cards;
                break;
            case BLUE:
                cards = new TextureRegion[13];
                prefix = "blue";
                blueCards =  cards;
                break;
            case YELLOW:
                cards = new TextureRegion[13];
                prefix = "yellow";
                yellowCards =  cards;
                break;
        }

        // Atlas names are the colour prefix plus the digit, for example "red" and 7 give "red7" in
        // slot 7.
        for(int i = 0; i < 10; ++i)
            cards[i] = cardsAtlas.findRegion(prefix + i);

        // These three are placed by ordinal rather than by a fixed slot, so reordering CardFace
        // moves them as well.
        cards[CardFace.SKIP.ordinal()] = cardsAtlas.findRegion(prefix + "skip");
        cards[CardFace.REVERSE.ordinal()] = cardsAtlas.findRegion(prefix + "reverse");
        cards[CardFace.DRAW_2.ordinal()] = cardsAtlas.findRegion(prefix + "plus2");
    }

    /**
     * Every getter returns the stored instance itself, so a caller that flips or reshapes a
     * returned region changes it for all later callers too.
     */
    public TextureRegion getSpeakerRegion() {
        return speakerRegion;
    }

    public TextureRegion getSpeakerOffRegion() {
        return speakerOffRegion;
    }

    public TextureRegion getCrossRegion() {
        return crossRegion;
    }

    public TextureRegion getCircleGreenRegion() {
        return circleGreenRegion;
    }

    public TextureRegion getCircleRedRegion() {
        return circleRedRegion;
    }

    public TextureRegion getButton5Region() {
        return button5Region;
    }

    public TextureRegion getButton4Region() {
        return button4Region;
    }

    public TextureRegion getButton3Region() {
        return button3Region;
    }

    public TextureRegion getButton1Region() {
        return button1Region;
    }

    public TextureRegion getBackgroundRegion() {
        return backgroundRegion;
    }

    /**
     * An index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
     */
    public TextureRegion getPlayerIcon(int index) {
        return playerIcons[index];
    }

    /**
     * Returns the wild image tinted for the chosen colour. Any colour other than these four yields
     * null.
     */
    public TextureRegion getWildRegion(CardColor color) {
        // Switching on a null colour throws NullPointerException. Slots follow the red, green,
        // yellow, blue fill order, which is why BLUE maps to 3 although it is listed first.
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
    public TextureRegion getCardRegion(CardColor color, CardFace face) {
        // Stays null if color is none of the four cases below, and the final indexing then throws
        // NullPointerException.
        TextureRegion[] cards = null;

        // Checked before the colour switch, so wild faces never touch the colour arrays.
        if (face == CardFace.WILD)
            return chooseRegion;
        else if (face == CardFace.WILD_DRAW_4) {
            return wildDrawFourRegion;
        }

        // Because wild faces return above, a null colour matters only from here on.
        // getCardRegion(null, WILD) returns chooseRegion, while getCardRegion(null, SKIP) throws
        // NullPointerException from this switch. getCardRegion(GREEN, face with ordinal 7) returns
        // greenCards[7], the "green7" region.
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

    public TextureRegion getFrameHighlightRegion() {
        return frameHighlightRegion;
    }

    /**
     * Mirrors getWildRegion over wildDrawFourCards. RED gives slot 0, GREEN 1, YELLOW 2 and BLUE
     * 3, any other colour gives null, and a null colour throws NullPointerException.
     */
    public TextureRegion getWildDrawFourRegion(CardColor color) {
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

    public TextureRegion getFrameRegion() {
        return frameRegion;
    }

    public TextureRegion getClockRegion() {
        return clockRegion;
    }

    public TextureRegion getAnticlockRegion() {
        return anticlockRegion;
    }

    /**
     * Comes from the "card" atlas region, unlike the whole-texture regions returned by the
     * neighbouring getters.
     */
    public TextureRegion getCardBackRegion() {
        return cardBackRegion;
    }

    public TextureRegion getHandRegion() {
        return handRegion;
    }

    public TextureRegion getTrophyRegion() {
        return trophyRegion;
    }

    /**
     * These colour getters return the standalone images such as red.png, not card faces, which
     * come from getCardRegion.
     */
    public TextureRegion getRedRegion() {
        return redRegion;
    }

    public TextureRegion getYellowRegion() {
        return yellowRegion;
    }

    public TextureRegion getBlueRegion() {
        return blueRegion;
    }

    public TextureRegion getGreenRegion() {
        return greenRegion;
    }

    public TextureRegion getWhiteRegion() {
        return whiteRegion;
    }

    public TextureRegion getOkRegion() {
        return okRegion;
    }

    public TextureRegion getYesRegion() {
        return yesRegion;
    }

    public TextureRegion getNoRegion() {
        return noRegion;
    }

    public TextureRegion getWindow1Region() {
        return window1Region;
    }

    public TextureRegion getDrawPassRegion() {
        return drawPassRegion;
    }

    public TextureRegion getRectangleRegion() {
        return rectangleRegion;
    }

    public TextureRegion getRectangle1Region() {
        return rectangle1Region;
    }

    public TextureRegion getWindow2Region() {
        return window2Region;
    }

    public TextureRegion getSortDigitRegion() {
        return sortDigitRegion;
    }

    public TextureRegion getSortColorRegion() {
        return sortColorRegion;
    }

    public TextureRegion getSettingRegion() {
        return settingRegion;
    }

    /**
     * Each on/off pair is two separate whole textures, and nothing here tracks which of the two
     * applies.
     */
    public TextureRegion getMusicRegion() {
        return musicRegion;
    }

    public TextureRegion getMusicOffRegion() {
        return musicOffRegion;
    }
}
