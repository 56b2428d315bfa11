package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.g2d.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Holds the draw pile. The constructor builds the list, shuffles it and adds itself to the app's
 * stage.
 */
public class Deck extends b_2 {
    private GameTable game;

    private com.badlogic.gdx.graphics.g2d.n cardBackRegion;

    private ArrayList<Card> cards;

    /**
     * Only the list's initial capacity; the color and face loops decide the real count.
     */
    private int deckSize = 108;

    public Deck(GameTable game) {
        this.game = game;
        cards = new ArrayList<Card>(deckSize);
        cardBackRegion = this.game.getApp().getTextures().getCardBack();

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
        e((float)com.badlogic.gdx.g.b.c() / 6f);
        d((float)com.badlogic.gdx.g.b.c() / 8f);
        // Uses k() and l() as they stand after the two calls above.
        d((float)k() / 2f, (float)l() / 2f);
        a((float)com.badlogic.gdx.g.b.b() / 20f, (float)com.badlogic.gdx.g.b.c() / 2f +
                (float)com.badlogic.gdx.g.b.c() / 100f - (float)l() / 2f);
        a(true);

        this.game.getApp().getStage().b(this);
    }

    public Card drawCard() {
        // If collectCards() also returns an empty list, remove(-1) below throws
        // IndexOutOfBoundsException.
        if (cards.size() == 0) {
            // Deck can be re-populated from Hand.
            cards = game.getHand().collectCards();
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
        // Each call makes a new Random with the same seed, so the same list order always gives the
        // same permutation and seeded games repeat.
        if (game.isSeeded()) {
            Collections.shuffle(cards, new Random(game.getSeed()));
        } else {
            Collections.shuffle(cards);
        }
    }

    @Override
    public void a(a batch, float parentAlpha) {
        super.a(batch, parentAlpha);

        // Each of the three copies steps by a twentieth of k() and l(); with k()=100 the step is
        // 5.
        float ix = k() / 20f;
        float iy = l() / 20f;

        batch.a(cardBackRegion,
                i(), j(),
                0, 0,
                k(), l(),
                1.0f, 1.0f, 0);
        batch.a(cardBackRegion,
                i()-ix, j()+iy,
                0, 0,
                k()-ix, l()-iy,
                1.0f, 1.0f, 0);
        batch.a(cardBackRegion,
                i()-2f*ix, j()+2f*iy,
                0, 0,
                k()-2f*ix, l()-2f*iy,
                1f, 1f, 0);
    }
}
