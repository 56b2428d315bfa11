/*
 * Keeps a GameTable's played pile of cards. splitDeck() keeps only the top card on the stage as
 * the new pile and hands back the rest. playCard() appends cards and takes older ones off the
 * stage.
 */
package com.dalrenex.cardwar;

import java.util.ArrayList;

public class DeckManager {

    private GameTable game;
    private ArrayList<Card> cards;
    private int deckSize = 108;

    public DeckManager(GameTable game){
        this.game = game;
        this.cards = new ArrayList<Card>(deckSize);
    }

    public ArrayList<Card> splitDeck(){
        // An empty pile gives null, so callers must check the result before using it.
        if(this.cards.size() <= 0)
            return null;

        ArrayList<Card> returnDeck = new ArrayList<Card>(deckSize);
        // The top card is the last element. It is added back to the stage and becomes the only
        // card in the new pile.
        Card topCard = this.cards.remove(this.cards.size() - 1);
        this.game.getApp().getStage().addActor(topCard);
        returnDeck.add(topCard);
        for(Card card : this.cards){
            card.remove();
            card.setZone(GameTypes.Zone.REMAINING_DECK);
        }
        // The returned list holds every card except the top one, each now off the stage and in
        // REMAINING_DECK.
        ArrayList<Card> returnValue = this.cards;
        this.cards = returnDeck;
        return returnValue;
    }

    public void playCard(Card card){
        this.cards.add(card);
        int numberPlayed = this.cards.size();
        int baseDeckSize = this.game.getBaseDeckSize();

        // Cards stay in the list. Each play past the base size takes one older card off the stage
        // with remove(): base 3, size 5 gives index 1.
        if(numberPlayed > baseDeckSize){
            int index = numberPlayed - baseDeckSize - 1;
            this.cards.get(index).remove();
        }

        card.setZone(GameTypes.Zone.PLAYED_DECK);
    }
}
