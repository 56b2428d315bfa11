package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Holds the draw pile. The constructor builds the list, shuffles it and adds itself to the app's
 * stage.
 */
public class Deck extends Actor {
    private GameTable game;

    private TextureRegion cardBackRegion;

    private ArrayList<Card> cards;

    private Random seeded;

    /**
     * Only the list's initial capacity; the color and face loops decide the real count.
     */
    private int deckSize = 108;

    public Deck(GameTable game) {
        this.game = game;
        cards = new ArrayList<Card>(deckSize);
        cardBackRegion = this.game.getApp().getCardSprites().getCardBackRegion();

        for (GameTypes.CardColor cc: GameTypes.CardColor.values()) {
            for (GameTypes.CardFace cf: GameTypes.CardFace.values()) {
                cards.add(new Card(cc, cf, this.game));
                // Zero and the wild faces go in once per color, all others twice.
                if (cf != GameTypes.CardFace.ZERO && cf != GameTypes.CardFace.WILD_DRAW_4
                        && cf != GameTypes.CardFace.WILD) {
                    cards.add(new Card(cc, cf, this.game));
                }
            }
        }
        shuffle();
        setHeight(Gdx.graphics.getHeight() / 6f);
        setWidth(Gdx.graphics.getHeight() / 8f);
        // Uses getWidth() and getHeight() as they stand after the two calls above.
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        setPosition(Gdx.graphics.getWidth() / 20f, Gdx.graphics.getHeight() / 2f +
                Gdx.graphics.getHeight() / 100f - getHeight() / 2f);
        setVisible(true);

        this.game.getApp().getStage().addActor(this);
    }

    public Card drawCard() {
        // If splitDeck() also returns an empty list, remove(-1) below throws
        // IndexOutOfBoundsException.
        if (cards.size() == 0) {
            // Deck can be re-populated from Hand.
            cards = game.getPlayedPile().splitDeck();
            shuffle();
        }
        return cards.remove(cards.size()-1);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty deck, and does not refill it the way drawCard
     * does.
     */
    public Card peekCard() {
        // Top of the deck.
        return cards.get(cards.size()-1);
    }

    public void shuffle() {
        // Online the deck keeps one Random made from the shared seed, so each reshuffle gives
        // another order and every device still gets the same deal.
        if (game.isOnline()) {
            if (seeded == null) seeded = new Random(game.getSeed());
            Collections.shuffle(cards, seeded);
        } else {
            Collections.shuffle(cards);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Each of the three copies steps by a twentieth of getWidth() and getHeight(); with
        // getWidth()=100 the step is 5.
        float ix = getWidth() / 20f;
        float iy = getHeight() / 20f;

        batch.draw(cardBackRegion,
                getX(), getY(),
                0, 0,
                getWidth(), getHeight(),
                1.0f, 1.0f, 0);
        batch.draw(cardBackRegion,
                getX()-ix, getY()+iy,
                0, 0,
                getWidth()-ix, getHeight()-iy,
                1.0f, 1.0f, 0);
        batch.draw(cardBackRegion,
                getX()-2f*ix, getY()+2f*iy,
                0, 0,
                getWidth()-2f*ix, getHeight()-2f*iy,
                1f, 1f, 0);
    }
}
