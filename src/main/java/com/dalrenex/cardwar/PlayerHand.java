package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * One seat's hand: its cards, plus the frame, stack and card count drawn for every seat but 1.
 * Seat 1 is always the human.
 */
public class PlayerHand extends b_2 {
	private int seat;
	private ArrayList<Card> cards;
	
	private GameTable game;
	private com.badlogic.gdx.graphics.g2d.b labelFont;
	private com.badlogic.gdx.graphics.g2d.b countFont;
	private PileArea cardBounds;
	private PileArea stackBounds;
	private PileArea tagBounds;
	private PileArea countBounds;
	private PileArea backgroundBounds;
	private Point2f countPos;
	private Point2f labelPos;
	
	private com.badlogic.gdx.graphics.g2d.n texture;
	private com.badlogic.gdx.graphics.g2d.n activeTexture;
	private com.badlogic.gdx.graphics.g2d.n idleTexture;
	private com.badlogic.gdx.graphics.g2d.n countTexture;
	private com.badlogic.gdx.graphics.g2d.n tagTexture;
	private com.badlogic.gdx.graphics.g2d.n backgroundTexture;
	private com.badlogic.gdx.graphics.g2d.d countLayout;
	private com.badlogic.gdx.graphics.g2d.d labelLayout;
	
	private Comparator<Card> colorSorter;
	private Comparator<Card> typeSorter;

	private String label;
	private float rotation;

	private boolean drewCard = false;
	private boolean turnEnded = false;
	private boolean extraPlayUsed = false;

	/**
	 * The fonts and countLayout must be set before initLayout runs, because initLayout calls
	 * updateCount.
	 */
	public PlayerHand(int seat, GameTable game) {
		super();
		this.game = game;
		this.seat = seat;
		
		cards = new ArrayList<Card>();
		
		labelFont = this.game.getApp().getFonts().getLabelFont();
		countFont = this.game.getApp().getFonts().getCountFont();
	
		colorSorter = new ColorOrderComparator();
		typeSorter = new TypeOrderComparator();
		
		activeTexture = this.game.getApp().getAssets().getActiveFrame();
		idleTexture = this.game.getApp().getAssets().getIdleFrame();
		countTexture = this.game.getApp().getAssets().getCountFrame();
		tagTexture = this.game.getApp().getAssets().getTagFrame();
		countLayout = new com.badlogic.gdx.graphics.g2d.d();
		
		// Seat 1 gets the player background and every other seat the opponent one.
		backgroundTexture = (this.seat == 1) ? this.game.getApp().getAssets().getPlayerBackground() : this.game.getApp().getAssets().getOpponentBackground();
		
		rotation = 0;

		initLayout();
	}

	/**
	 * Places the seat's boxes from b() and c(). Seat 2 of 2 or seat 3 of 4 is centred at b()/2
	 * with rotation 180. Seat 2 of 3 or 4 sits at b()/6 with rotation 235. Seat 4 of 4 or seat 3
	 * of 3 sits at b() - b()/6 with rotation 125. Any other seat, seat 1 included, gets a band at
	 * the origin, b() wide and c()/4.5 high.
	 */
	private void initLayout() {
		float x, y, x2, y2, labelX, labelY, tagX, tagY, backgroundX, backgroundY;
		float stackSize = (float)com.badlogic.gdx.g.b.c() / 8f;
		float cardSize = (float)com.badlogic.gdx.g.b.c() / 6f;
		float tag1H = (float)com.badlogic.gdx.g.b.c() / 16f;
		float tag1W = (float)com.badlogic.gdx.g.b.b() / 5f;
		float labelW = (float)com.badlogic.gdx.g.b.b() / 20f;
		float labelH = (float)com.badlogic.gdx.g.b.c() / 8f;
		float backgroundW = (float)com.badlogic.gdx.g.b.b() / 3.2f;
		float backgroundH = (float)com.badlogic.gdx.g.b.c() / 4f;
		
		int numPlayers = this.game.getPlayerCount();
		if((this.seat == 2 && numPlayers == 2) ||
		   (this.seat == 3 && numPlayers == 4)) {
		    x = (float)com.badlogic.gdx.g.b.b() / 2f - cardSize / 2f;
		    y = (float)com.badlogic.gdx.g.b.c() - (float)com.badlogic.gdx.g.b.c() / 100f - cardSize;
		    x2 = (float)com.badlogic.gdx.g.b.b() / 2f - stackSize / 2f;
		    // Centres the stack box inside the card box. With c() = 800, cardSize is 133.3 and
		    // stackSize is 100, so the stack box is inset 16.7 on each side.
		    y2 = (float)com.badlogic.gdx.g.b.c() - (float)com.badlogic.gdx.g.b.c() / 100f - stackSize - (cardSize - stackSize) / 2f;
		    tagX = (float)com.badlogic.gdx.g.b.b() / 2f - tag1W / 2f;
		    // The label box starts right of the card box, with a gap of b()/100 + c()/100.
		    labelX = x + cardSize + (float)com.badlogic.gdx.g.b.b() / 100f + (float)com.badlogic.gdx.g.b.c() / 100f;
		    backgroundX = (float)com.badlogic.gdx.g.b.b() / 2f - backgroundW / 2f;
		    backgroundY = (float)com.badlogic.gdx.g.b.c() - backgroundH;
		    rotation = 180;
		    labelY = y + (cardSize - labelH) / 2f;
			// The tag sits directly under the stack box.
			tagY = y2 - tag1H;
		} else if (this.seat == 2 && numPlayers >= 3) {
			x = (float)com.badlogic.gdx.g.b.b() / 6f - cardSize / 2f;
		    y = (float)com.badlogic.gdx.g.b.c() - (float)com.badlogic.gdx.g.b.c() / 100f - cardSize;
		    x2 = (float)com.badlogic.gdx.g.b.b() / 6f - stackSize / 2f;
		    y2 = (float)com.badlogic.gdx.g.b.c() - (float)com.badlogic.gdx.g.b.c() / 100f - stackSize - (cardSize - stackSize) / 2f;
		    tagX = (float)com.badlogic.gdx.g.b.b() / 6f - tag1W / 2f;
		    backgroundX = (float)com.badlogic.gdx.g.b.b() / 6f - backgroundW / 2f;
		    backgroundY = (float)com.badlogic.gdx.g.b.c() - backgroundH;
		    labelX = x + cardSize + (float)com.badlogic.gdx.g.b.b() / 100f + (float)com.badlogic.gdx.g.b.c() / 100f;
		    rotation = 235;
		    labelY = y + (cardSize - labelH) / 2f;
			tagY = y2 - tag1H;
		} else if ((this.seat == 4 && numPlayers == 4) ||
				   (this.seat == 3 && numPlayers == 3)) {
			x = (float)com.badlogic.gdx.g.b.b() - (float)com.badlogic.gdx.g.b.b() / 6f - cardSize / 2f;
		    y = (float)com.badlogic.gdx.g.b.c() - (float)com.badlogic.gdx.g.b.c() / 100f - cardSize;
		    x2 = (float)com.badlogic.gdx.g.b.b() - (float)com.badlogic.gdx.g.b.b() / 6f - stackSize / 2f;
		    y2 = (float)com.badlogic.gdx.g.b.c() - (float)com.badlogic.gdx.g.b.c() / 100f - stackSize - (cardSize - stackSize) / 2f;
		    tagX = (float)com.badlogic.gdx.g.b.b() - (float)com.badlogic.gdx.g.b.b() / 6f - tag1W / 2f;
		    backgroundX = (float)com.badlogic.gdx.g.b.b() - (float)com.badlogic.gdx.g.b.b() / 6f - backgroundW / 2f;
		    backgroundY = (float)com.badlogic.gdx.g.b.c() - backgroundH;
		    labelX = x + cardSize + (float)com.badlogic.gdx.g.b.b() / 100f + (float)com.badlogic.gdx.g.b.c() / 100f;
		    rotation = 125;
		    labelY = y + (cardSize - labelH) / 2f;
			tagY = y2 - tag1H;
		} else {
			float centerSize = (float)com.badlogic.gdx.g.b.c() / 4.5f;
		    x = 0f;
		    y = 0f;
		    x2 = 0f;
		    y2 = 0f;
		    tagX = 0f;
		    tagY = 0f;
		    backgroundX = 0f;
		    backgroundY = 0f;
		    backgroundH = centerSize;
		    backgroundW = (float)com.badlogic.gdx.g.b.b();
		    labelX = x + cardSize + (float)com.badlogic.gdx.g.b.b() / 100f + (float)com.badlogic.gdx.g.b.c() / 100f;
		    rotation = 0;
		    labelY = y + (cardSize - labelH) / 2f;
		}
		
		// countPos must exist before updateCount below writes into it.
		this.cardBounds = new PileArea(x, y, 0, 0, cardSize, cardSize, 1, 1, 0.0f);
		this.stackBounds = new PileArea(x2, y2, 0, 0, stackSize, stackSize, 1, 1, 0.0f);
		this.tagBounds = new PileArea(tagX, tagY, 0, 0, tag1W, tag1H, 1, 1, 0.0f);
		this.countBounds = new PileArea(labelX, labelY, 0, 0, labelW, labelH, 1, 1, 0.0f);
		this.countPos = new Point2f(0, 0);
		this.backgroundBounds = new PileArea(backgroundX, backgroundY, 0, 0, backgroundW, backgroundH, 1, 1, 0.0f);
		
		updateCount();
		
		this.game.getApp().getStage().b(this);
	}

	/**
	 * Only opponents show a count. The text is placed half of b_3 left and half of c_3 up from the
	 * centre of countBounds.
	 */
	public void updateCount() {
		if(!isHuman()) {
			countLayout.a(countFont, Integer.toString(cards.size()));		
			this.countPos.set(this.countBounds.x + this.countBounds.width / 2f - countLayout.b_3 / 2f, this.countBounds.y + this.countBounds.height / 2f + countLayout.c_3 / 2f);
		}
	}

	public int getSeat() {
		return seat;
	}
	
	/**
	 * Sorts again on every call, so a changed sort setting applies at the next layout. An empty
	 * hand is left alone.
	 */
	public void layoutCards() {
		int count = this.cards.size();
		
		if(count == 0) {
			return;
		}
		
		if(this.game.getSettings().isSortByColor()) {
			Collections.sort(this.cards, this.colorSorter);
		} else {
			Collections.sort(this.cards, this.typeSorter);
		}

		// The first card's k() and l() are used for every card in the spread.
		float cardW = this.cards.get(0).k();
		float cardH = this.cards.get(0).l();
		
		float space = (float)com.badlogic.gdx.g.b.b() - cardW;
		float marginY = cardH / 200f;
		float offsetX = 0f;
		
		// The step is capped at cardW and the unused space is split on both sides. With b() =
		// 1000, cardW = 100 and 5 cards, space is 900. Then 900 / 4 = 225 is capped to 100, and
		// offsetX is (900 - 400) / 2 = 250. With one card, space / 0 gives float infinity, min
		// picks cardW, and the card sits at space / 2.
		float cardOffset = Math.min(space / (count - 1), cardW);
		offsetX += (space - (count - 1) * cardOffset) / 2f;
		
		for(int x = 0; x < count; x ++) {
			Card c = cards.get(x);
			c.a(offsetX + cardOffset * x, marginY);
			this.game.getApp().getStage().b(c);
			c.x();
		}
	}
	
	public void addCardsToStage() {
		for(Card c : cards) {
			this.game.getApp().getStage().b(c);
			c.x();
		}
	}
	
	public boolean isHuman() {
		return this.seat == 1;
	}
	
	public float getRotation() {
		return rotation;
	}

	public void spin() {
		a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.b(360, .4f), this.updateAction));
	}

	/**
	 * The pass button only appears once the human has drawn this turn.
	 */
	public void beginTurn() {
		updateCount();
		if(isHuman()) {
			layoutCards();
			if(drewCard) {
				this.game.getPassButton().setShown(true);
			}
		}

		playTurn();
	}
	
	/**
	 * Takes out the first DRAW_2 in hand order, or returns null when there is none.
	 */
	public Card removeDrawTwo() {
		for(int x = 0; x < this.cards.size(); x ++) {
			Card c = this.cards.get(x);
			if(c.getCardType() == GameTypes.CardType.DRAW_2) {
				this.cards.remove(x);
				return c;
			}
		}
		
		return null;
	}

	public void refresh() {
		updateCount();
		if(isHuman()) {
			layoutCards();
		}
	}

	public int getCardCount() {
		return this.cards.size();
	}

	/**
	 * The human's deck is enabled only until one card is drawn. Online opponents only set
	 * WAITING_THROW_CARD here and wait for their move.
	 */
	public void playTurn() {
		if (isHuman()) {
			if (!drewCard) {
				this.game.setDeckEnabled(true);
			}

			setTurnEnded(true);
		} else {
			if(this.game.isOnline()) {
				this.game.setPhase(GameTypes.Phase.WAITING_THROW_CARD);
				return;
			}
			
			// 2 by default, 0.5 at speed 1 and 0.3 at speed 2.
			float thinkingTime = 2f;
			if(this.game.getSpeed() == 1) {
				thinkingTime = 0.5f;
			} else if(this.game.getSpeed() == 2) {
				thinkingTime = 0.3f;
			}
			
			com.badlogic.gdx.utils.al.b(new com.badlogic.gdx.utils.al.a() {
				@Override
				public void run () {
					Card c = chooseCard();
					
					// With nothing playable, the first pass draws one card. The second pass, with
					// drewCard already set, clears the flag and moves to the next turn.
					if (c == null) {
						if (!drewCard) {
							drewCard = true;
							drawCards(1, true, false);
						} else {
							drewCard = false;
							game.getTurnController().nextTurn();
						}
					} else {
						// cards.size() is read after chooseCard removed the pick, so 1 means one
						// card is left. nextInt(10) < 7 holds for 7 of 10 values, so about 70% of
						// the time the pick goes back into the hand and the call is announced
						// instead.
						if(!extraPlayUsed && game.isLastCardCallEnabled() && cards.size() == 1) {
							extraPlayUsed = true;
							if(new Random().nextInt(10) < 7) {
								cards.add(c);
								game.getCallIndicator().announce(false);
								return;
							}
						}

						drewCard = false;
						game.setTopCard(c);
						game.getDiscardPile().place(c);
					}
				}
			}, thinkingTime);
		}
	}
	
	/**
	 * If stacking is on and the current hand holds a DRAW_2, the pending draw grows and that hand
	 * may answer. Otherwise the current hand draws the pending count + 2, for example 6 with 4
	 * pending. The pending count is reset before that draw starts.
	 */
	public void respondToDrawTwo() {
		if(this.game.isStackingEnabled() && this.game.getCurrentHand().hasDrawTwo()) {
			this.game.addPendingDraw();
			if (isHuman()) {
				if (!drewCard) {
					this.game.enableDrawTwoPlay();
				}

				this.game.setStacking(true);
				setTurnEnded(true);
			} else {
				float thinkingTime = 2f;
				if(this.game.getSpeed() == 1) {
					thinkingTime = 0.5f;
				} else if(this.game.getSpeed() == 2) {
					thinkingTime = 0.3f;
				}
				
				com.badlogic.gdx.utils.al.b(new com.badlogic.gdx.utils.al.a() {
					@Override
					public void run () {
						// The AI answers with its first DRAW_2, not with chooseCard's pick.
						Card c = removeDrawTwo();
						
						if(!extraPlayUsed && game.isLastCardCallEnabled() && cards.size() == 1) {
							extraPlayUsed = true;
							if(new Random().nextInt(10) < 7) {
								cards.add(c);
								game.getCallIndicator().announce(false);
								return;
							}
						}

						drewCard = false;
						game.setTopCard(c);
						game.getDiscardPile().place(c);
					}
				}, thinkingTime);
			}
		} else  {
			int p = this.game.getPendingDraw();
			this.game.resetPendingDraw();
			this.game.getCurrentHand().drawCards(p + 2, true, false);
		}
	}

	public boolean isTurnEnded() {
		return turnEnded;
	}

	/**
	 * A human may draw once per turn, and online the '1','~' move is sent before the local draw.
	 * Any other call presses pass and ends the turn.
	 */
	public void onDraw() {
		if (isHuman() && !drewCard) {
			drewCard = true;
			
			// Send move for drawing a card.
			if(this.game.isOnline()) {
				byte[] move = {'1', '~'};
				this.game.getApp().getConnection().send(move);
			}
			
			drawCards(1, true, false);
		} else { 
			this.game.getPassButton().setPressed(true);
			setTurnEnded(true);
		} 
	}
	
	/**
	 * The call needs exactly two cards, so it is made before playing the second to last one.
	 * Online it sends '4','~'.
	 */
	public void onCall() {
		if (isHuman() && !extraPlayUsed && cards.size() == 2) {
			extraPlayUsed = true;
			
			// Send move for use extra play.
			if(this.game.isOnline()) {
				byte[] move = {'4', '~'};
				this.game.getApp().getConnection().send(move);
			}
			
			this.game.getCallIndicator().announce(true);
		} else { 
			this.game.getCallButton().setShown(true);
			setTurnEnded(true);
		}
	}

	/**
	 * Clearing drewCard gives the next turn a fresh draw. Online, '2','~' is sent before the turn
	 * moves on.
	 */
	public void onPass() {
		if (isHuman()) {
			this.game.setDeckEnabled(false);
			drewCard = false;
			
			// Send move for pass.
			if(this.game.isOnline()) {
				byte[] move = {'2', '~'};
				this.game.getApp().getConnection().send(move);
			}
			
			this.game.getTurnController().nextTurn();
		} else { 
			this.game.getPassButton().setPressed(true);
			setTurnEnded(true);
		} 
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		batch.a(backgroundTexture, this.backgroundBounds.x, this.backgroundBounds.y, this.backgroundBounds.width, this.backgroundBounds.height);
		
		if(this.seat != 1) {
			if(this.game.getCurrentHand() == this) {
				// The player on turn gets the active frame, enlarged around its centre.
				batch.a(activeTexture, this.cardBounds.x, this.cardBounds.y, this.cardBounds.width / 2f, this.cardBounds.height / 2f, this.cardBounds.width, this.cardBounds.height, 1.2f, 1.2f, this.cardBounds.rotation);
			} else {
				batch.a(idleTexture, this.cardBounds.x, this.cardBounds.y, this.cardBounds.originX, this.cardBounds.originY, this.cardBounds.width, this.cardBounds.height, this.cardBounds.scaleX, this.cardBounds.scaleY, this.cardBounds.rotation);
			}
			
			batch.a(texture, this.stackBounds.x, this.stackBounds.y, this.stackBounds.originX, this.stackBounds.originY, this.stackBounds.width, this.stackBounds.height, this.stackBounds.scaleX, this.stackBounds.scaleY, this.stackBounds.rotation);
			batch.a(countTexture, this.countBounds.x, this.countBounds.y, this.countBounds.originX, this.countBounds.originY, this.countBounds.width, this.countBounds.height, this.countBounds.scaleX, this.countBounds.scaleY, this.countBounds.rotation);
			// The count text comes after its frame so it draws on top. The label likewise comes
			// after the tag.
			countFont.a(batch, countLayout, this.countPos.x, this.countPos.y);
			batch.a(tagTexture, this.tagBounds.x, this.tagBounds.y, this.tagBounds.originX, this.tagBounds.originY, this.tagBounds.width, this.tagBounds.height, this.tagBounds.scaleX, this.tagBounds.scaleY, this.tagBounds.rotation);
			labelFont.a(batch, labelLayout, this.labelPos.x, this.labelPos.y);
		}
	}

	public void setTexture(com.badlogic.gdx.graphics.g2d.n t) {
		texture = t;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public void a(String l) {
		label = l;

		labelLayout = new com.badlogic.gdx.graphics.g2d.d();
		labelLayout.a(labelFont, label);
		this.labelPos = new Point2f(this.tagBounds.x + this.tagBounds.width / 2f - labelLayout.b_3 / 2f, this.tagBounds.y + this.tagBounds.height / 2f + labelLayout.c_3 / 2f);
	}

	public void addCard(Card c) {
		cards.add(c);
	}

	/**
	 * Action cards score 20 and wild cards 50. Every other type scores its CardType ordinal, so
	 * that enum's order sets the number values.
	 */
	public int getPoints() {
		int count = 0;

		for(Card c : this.cards) {

			switch(c.getCardType()) { 
				case DRAW_2:case SKIP: case REVERSE:
					count += 20;
					break;
				case WILD: case WILD_DRAW_4:
					count += 50;
					break;	
				default:
					count += c.getCardType().ordinal();
					break;
			}		
		}

		return count;
	}

	public boolean hasDrawTwo() {
		for(Card c : cards) {
			if(c.getCardType() == GameTypes.CardType.DRAW_2) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Wild cards never count for a color, even after setCardColor gave them one.
	 */
	public boolean hasColor(GameTypes.CardColor color) {
		for(Card c : cards) {
			if (c.getCardType() != GameTypes.CardType.WILD && c.getCardType() != GameTypes.CardType.WILD_DRAW_4 && c.getCardColor() == color) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Fans the cards half a card apart around b()/2. middle = count / 2, so 4 cards sit at -2, -1,
	 * 0 and 1 steps from startX. Odd counts shift by a further cardW / 3, so 3 cards sit at -1, 0
	 * and 1.
	 */
	public void revealCards() {
		int count = cards.size();
		
		if(count == 0) {
			return;
		}
		
		float cardW = (float)com.badlogic.gdx.g.b.c() / 5f / 1.5f;
		float startX = (float)com.badlogic.gdx.g.b.b() / 2f - cardW / 2f;
		float posY = (float)com.badlogic.gdx.g.b.c() / 2f + (float)com.badlogic.gdx.g.b.c() / 5f;
		float step = 0.5f * cardW;
		
		if(count % 2 != 0) {
			startX += cardW / 3f;
		}
		
		int middle = count / 2;
		for(int x = 0; x < count; x ++) {
			Card c = cards.get(x);
			c.e((float)com.badlogic.gdx.g.b.c() / 5f);
			c.d(l() / 1.5f);
			c.d(k() / 2f, l() / 2f);
			c.a((x - middle) * step + startX, posY);
			c.a(true);
		}
		
		for(Card c : cards) {
			this.game.getApp().getStage().b(c);
			c.x();
		}
	}

	public void hideCards() {
		for(Card c : cards) {
			c.a(false);
		}
	}

	public com.badlogic.gdx.graphics.g2d.n getTexture() {
		return texture;
	}

	/**
	 * Orders by CardType, then by CardColor, both in enum declaration order.
	 */
	protected class TypeOrderComparator implements Comparator {
		TypeOrderComparator() {
		}

		public int compareTypeThenColor(Card a, Card b) {
			if(a.getCardType() != b.getCardType()) {
				return a.getCardType().compareTo(b.getCardType());
			} else {
				return a.getCardColor().compareTo(b.getCardColor());
			}
		}

		@Override
		public int compare(Object a, Object b) {
			return compareTypeThenColor((Card)a, (Card)b);
		}
	}

	/**
	 * Wild cards go to the end. The rest sort by CardColor, then by CardType.
	 */
	protected class ColorOrderComparator implements Comparator {
		ColorOrderComparator() {
		}

		public int compareColorThenType(Card a, Card b) {
			if(a.getCardType() == GameTypes.CardType.WILD || a.getCardType() == GameTypes.CardType.WILD_DRAW_4) {
				return 1;
			} else if(b.getCardType() == GameTypes.CardType.WILD || b.getCardType() == GameTypes.CardType.WILD_DRAW_4) {
				return -1;
			} else if (a.getCardColor() != b.getCardColor()) {
				return a.getCardColor().compareTo(b.getCardColor());
			} else {
				return a.getCardType().compareTo(b.getCardType());
			}
		}

		@Override
		public int compare(Object a, Object b) {
			return compareColorThenType((Card)a, (Card)b);
		}
	}

	/**
	 * Deal delays start at 0.3 and grow by 0.1, so 3 cards use 0.3, 0.4 and 0.5. Only the last
	 * deal gets true for its flag. A number of 0 deals nothing.
	 */
	public void drawCards(int number, boolean slow, boolean penalty) {
		for(int x = 0; x < number; x ++) {
			this.game.getDeck().getDealer().deal((float)0.3f + x * 0.1f, this, x == number - 1, number, slow, penalty);
		}
	}

	/**
	 * Runs game.update() and calls game.finish() once isFinished() reports true.
	 */
	private com.badlogic.gdx.e.a.a_2 updateAction = new com.badlogic.gdx.e.a.a_2() {
		@Override
		public boolean a (float delta) {
			game.update();
			if (game.isFinished()) {
				game.finish();
			}
			return true;
		}
	};
	
	public void removeCard(Card c) {
		cards.remove(c);
	}

	/**
	 * Picks the AI's card. The indices are positions in cards as scanned, and they stay valid
	 * because the only removal comes at the end. Among repeated action cards the last one found
	 * wins. Among same-color number cards the lowest CardType ordinal wins.
	 */
	private Card chooseCard() {
		Card c = null;
		// Holds one counter per CardColor ordinal, with wild cards left out. CardColor must have
		// at most four constants, or the lookups here and in the wild color loop go out of bounds.
		int[] ctMap = {0, 0, 0, 0};
		Card tc = game.getTopCard();
		int count = cards.size();
		int topIndex = -1;
		int botIndex = -1;
		int numberIndex = -1;
		int sameColorIndex = -1;
		int lowNumber = -1;
		int sameCardIndex = -1;
		int wildIndex = -1;
		int wild4Index = -1;
		PlayerHand ph1 = game.getNextHand();
		PlayerHand ph2 = game.getPreviousHand();
		int offset = 0;

		for(int x = 0; x < count; x ++) {
			c = cards.get(x);

			if(c.getCardType() == GameTypes.CardType.WILD_DRAW_4) {
				wild4Index = x;
			} else if(c.getCardType() == GameTypes.CardType.WILD) {
				wildIndex = x;
			} else {
				ctMap[c.getCardColor().ordinal()] ++;
				if(c.getCardColor() == tc.getCardColor()) {
					switch(c.getCardType()) {
						case SKIP:
							topIndex = x;
							break;
						case REVERSE:
							botIndex = x;
							break;
						case DRAW_2:
							numberIndex = x;
							break;
						default:
							if(lowNumber == -1 || lowNumber > c.getCardType().ordinal()) {
								sameCardIndex = x;
								lowNumber = c.getCardType().ordinal();
							}
							break;
					}
				} else {
					if(c.getCardType() == tc.getCardType()) {
						sameColorIndex = x;
					}
				}
			}
		}

		// Attack the next player with action cards when it is close to going out.
		if(ph1.getCardCount() <= 4) {
			if(numberIndex != -1) {
				offset = numberIndex;
			} else if(topIndex != -1) {
				offset = topIndex;
			} else if(botIndex != -1 && ph2.getCardCount() > ph1.getCardCount()) {
				offset = botIndex;
			} else {
				offset = -1;
			}
		} else {
			offset = -1;
		}

		// The fallback order is as follows. First, a same-type card of another color, but only if
		// the hand holds more of that color than of the top card's color. Then the lowest
		// same-color number, then DRAW_2, SKIP, REVERSE and any color change. Next comes
		// WILD_DRAW_4 when the next hand has 4 or fewer cards, then WILD, and finally WILD_DRAW_4.
		// The result is -1 if nothing fits.
		if(offset == -1) {
			if(sameColorIndex != -1 && ctMap[cards.get(sameColorIndex).getCardColor().ordinal()] > ctMap[tc.getCardColor().ordinal()]) {
				offset = sameColorIndex;
			} else if(sameCardIndex != -1) {
				offset = sameCardIndex;
			} else if(numberIndex != -1) {
				offset = numberIndex;
			} else if(topIndex != -1) {
				offset = topIndex;
			} else if (botIndex != -1) {
				offset = botIndex;
			} else if (sameColorIndex != -1) {
				offset = sameColorIndex;
			} else if(ph1.getCardCount() <= 4 && wild4Index != -1) {
				offset = wild4Index;
			} else if (wildIndex != -1) {
				offset = wildIndex;
			} else {
				offset = wild4Index;
			}
		}

		if(game.isHardMode() && (offset == sameCardIndex) && wild4Index != -1 && new Random().nextInt(2) == 0) {
			offset = sameCardIndex;
		}

		if(offset != -1) {
			c = cards.remove(offset);
			
			// A wild card takes the color the hand holds most of.
			if (offset == wildIndex || offset == wild4Index) {
				// maxValue starts below any count, so the first color always wins. Ties keep the
				// earlier ordinal, and with no colored cards the first CardColor is taken.
				int maxValue = -1;
				GameTypes.CardColor color = tc.getCardColor();
				
				for(GameTypes.CardColor iterColor : GameTypes.CardColor.values()) {
					if(ctMap[iterColor.ordinal()] > maxValue) {
						maxValue = ctMap[iterColor.ordinal()];
						color = iterColor;
					}
				}
				
				c.setCardColor(color);
			}

			return c;
		} else {
			return null;
		}
	}

	/**
	 * Returns the first card matching guid that is not in ignores. Cards are compared by identity,
	 * so a caller can skip cards with the same guid that it already found. With null ignores, the
	 * first match is returned.
	 */
	public Card findCard(String guid, ArrayList<Card> ignores) {
		for(Card c : cards) {
			if (c.matches(guid)) {
				if(ignores != null) {
					boolean ignore = false;

					for(Card ci : ignores) {
						if(ci == c) {
							ignore = true;
							break;
						}
					}

					if (!ignore) {
						return c;
					}
				} else {
					return c;
				}
			}
		}

		return null;
	}

	/**
	 * Dealt cards head to (b()/2, 0) for the human and to the count box corner for the others.
	 */
	public float getCardTargetX() {
		if(isHuman()) {
			return (float)com.badlogic.gdx.g.b.b() / 2f;
		} else {
			return this.countBounds.x;	
		}
	}
	
	public float getCardTargetY() {
		if(isHuman()) {
			return 0f;
		} else {
			return this.countBounds.y;	
		}
	}
	
	public void setTurnEnded(boolean val) {
		this.turnEnded = val;
	}
	
	public void setDrewCard(boolean val) {
		this.drewCard = val;
	}

	public void setExtraPlayUsed(boolean val) {
		this.extraPlayUsed = val;
	}

}
