/*
 * A seat at the card table, drawn as a scene2d actor. It holds that seat's cards, draws the
 * opponent's frame, stack, card count and name tag, and runs the seat's turns. The constructor
 * gets fonts and sprite regions from the game's app, then initLayout sizes every box from the
 * screen and adds the actor to the stage. Seat 1 is the human: layoutCards spreads its cards along
 * the bottom, and onDraw, onCall and onPass carry its moves. Other seats show a count and,
 * offline, play through chooseCard after a Timer delay. The drewCard, turnEnded and hurrayCalled
 * flags carry turn state between these calls and the game.
 */
package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class PlayerHand extends Actor {
	/**
	 * Seat 1 is the human hand; the seat number also picks the layout branch in initLayout and the
	 * background window.
	 */
	private int seat;
	/**
	 * The order is whatever layoutCards last sorted it to, and chooseCard's indices refer to
	 * positions in this list.
	 */
	private ArrayList<Card> cards;
	
	private GameTable game;
	private BitmapFont labelFont;
	private BitmapFont countFont;
	/**
	 * Set once in initLayout from the screen size and not moved afterwards.
	 */
	private PileArea cardBounds;
	private PileArea stackBounds;
	private PileArea tagBounds;
	private PileArea countBounds;
	private PileArea backgroundBounds;
	private Point2f countPos;
	/**
	 * Null until setName runs, and draw reads it for every seat but 1, so opponents must be named
	 * before their first frame.
	 */
	private Point2f labelPos;
	
	/**
	 * Null until setTexture is called; draw uses it for the opponent's stack box.
	 */
	private TextureRegion texture;
	private TextureRegion activeTexture;
	private TextureRegion idleTexture;
	private TextureRegion countTexture;
	private TextureRegion tagTexture;
	private TextureRegion backgroundTexture;
	private GlyphLayout countLayout;
	private GlyphLayout labelLayout;
	
	private Comparator<Card> colorSorter;
	private Comparator<Card> typeSorter;

	private String label;
	private float rotation;

	/**
	 * Set once the hand has drawn its card this turn, so the next attempt with no playable card
	 * ends the turn instead of drawing again.
	 */
	private boolean drewCard = false;
	private boolean turnEnded = false;
	/**
	 * Set once the one-card call has been tried, so the AI tries it at most once until
	 * setHurrayCalled clears it.
	 */
	private boolean hurrayCalled = false;

	/**
	 * Needs game.getPlayerCount() to be final already, because initLayout reads it to pick this
	 * seat's place.
	 */
	public PlayerHand(int seat, GameTable game) {
		super();
		this.game = game;
		this.seat = seat;
		
		cards = new ArrayList<Card>();
		
		labelFont = this.game.getApp().getUiAssets().getSmallFont();
		countFont = this.game.getApp().getUiAssets().getMediumFont();
	
		colorSorter = new ColorOrderComparator();
		typeSorter = new TypeOrderComparator();
		
		activeTexture = this.game.getApp().getCardSprites().getFrameHighlightRegion();
		idleTexture = this.game.getApp().getCardSprites().getFrameRegion();
		countTexture = this.game.getApp().getCardSprites().getButton4Region();
		tagTexture = this.game.getApp().getCardSprites().getButton5Region();
		countLayout = new GlyphLayout();
		
		// Seat 1 gets the window 2 region; every other seat gets window 1.
		backgroundTexture = (this.seat == 1) ? this.game.getApp().getCardSprites().getWindow2Region() : this.game.getApp().getCardSprites().getWindow1Region();
		
		rotation = 0;

		// Runs last because initLayout calls updateCount, which needs countFont and countLayout
		// set above.
		initLayout();
	}

	/**
	 * Places the seat's boxes from the screen width w and height h. Seat 2 of 2 or seat 3 of 4 is
	 * centred at w/2 with rotation 180. Seat 2 of 3 or 4 sits at w/6 with rotation 235. Seat 4 of 4
	 * or seat 3 of 3 sits at w - w/6 with rotation 125. Any other seat, seat 1 included, gets a band
	 * at the origin, w wide and h/4.5 high.
	 */
	private void initLayout() {
		float x, y, stackX, stackY, countX, countY, tagX, tagY, backgroundX, backgroundY;
		// Each size is a fraction of the screen: with h = 800 the stack box is 100, the card box
		// 133.3 and the tag 50 high.
		float stackSize = Gdx.graphics.getHeight() / 8f;
		float cardSize = Gdx.graphics.getHeight() / 6f;
		float tagH = Gdx.graphics.getHeight() / 16f;
		float tagW = Gdx.graphics.getWidth() / 5f;
		float countW = Gdx.graphics.getWidth() / 20f;
		float countH = Gdx.graphics.getHeight() / 8f;
		float backgroundW = Gdx.graphics.getWidth() / 3.2f;
		float backgroundH = Gdx.graphics.getHeight() / 4f;
		
		int numPlayers = this.game.getPlayerCount();
		if((this.seat == 2 && numPlayers == 2) ||
		   (this.seat == 3 && numPlayers == 4)) {
		    x = Gdx.graphics.getWidth() / 2f - cardSize / 2f;
		    // The card box's top sits 1% of the screen height below the top edge.
		    y = Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 100f - cardSize;
		    stackX = Gdx.graphics.getWidth() / 2f - stackSize / 2f;
		    // Centres the stack box inside the card box. With h = 800, cardSize is 133.3 and
		    // stackSize is 100, so the stack box is inset 16.7 on each side.
		    stackY = Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 100f - stackSize - (cardSize - stackSize) / 2f;
		    tagX = Gdx.graphics.getWidth() / 2f - tagW / 2f;
		    // The count box starts right of the card box, with a gap of w/100 + h/100.
		    countX = x + cardSize + Gdx.graphics.getWidth() / 100f + Gdx.graphics.getHeight() / 100f;
		    backgroundX = Gdx.graphics.getWidth() / 2f - backgroundW / 2f;
		    backgroundY = Gdx.graphics.getHeight() - backgroundH;
		    rotation = 180;
		    countY = y + (cardSize - countH) / 2f;
			tagY = stackY - tagH;
		} else if (this.seat == 2 && numPlayers >= 3) {
			x = Gdx.graphics.getWidth() / 6f - cardSize / 2f;
		    y = Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 100f - cardSize;
		    stackX = Gdx.graphics.getWidth() / 6f - stackSize / 2f;
		    stackY = Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 100f - stackSize - (cardSize - stackSize) / 2f;
		    tagX = Gdx.graphics.getWidth() / 6f - tagW / 2f;
		    backgroundX = Gdx.graphics.getWidth() / 6f - backgroundW / 2f;
		    backgroundY = Gdx.graphics.getHeight() - backgroundH;
		    countX = x + cardSize + Gdx.graphics.getWidth() / 100f + Gdx.graphics.getHeight() / 100f;
		    rotation = 235;
		    countY = y + (cardSize - countH) / 2f;
			tagY = stackY - tagH;
		} else if ((this.seat == 4 && numPlayers == 4) ||
				   (this.seat == 3 && numPlayers == 3)) {
			x = Gdx.graphics.getWidth() - Gdx.graphics.getWidth() / 6f - cardSize / 2f;
		    y = Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 100f - cardSize;
		    stackX = Gdx.graphics.getWidth() - Gdx.graphics.getWidth() / 6f - stackSize / 2f;
		    stackY = Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 100f - stackSize - (cardSize - stackSize) / 2f;
		    tagX = Gdx.graphics.getWidth() - Gdx.graphics.getWidth() / 6f - tagW / 2f;
		    backgroundX = Gdx.graphics.getWidth() - Gdx.graphics.getWidth() / 6f - backgroundW / 2f;
		    backgroundY = Gdx.graphics.getHeight() - backgroundH;
		    countX = x + cardSize + Gdx.graphics.getWidth() / 100f + Gdx.graphics.getHeight() / 100f;
		    rotation = 125;
		    countY = y + (cardSize - countH) / 2f;
			tagY = stackY - tagH;
		} else {
			// Seat 1 keeps the boxes at the origin, and its background becomes a full-width band;
			// draw shows only that band for seat 1.
			float centerSize = Gdx.graphics.getHeight() / 4.5f;
		    x = 0f;
		    y = 0f;
		    stackX = 0f;
		    stackY = 0f;
		    tagX = 0f;
		    tagY = 0f;
		    backgroundX = 0f;
		    backgroundY = 0f;
		    backgroundH = centerSize;
		    backgroundW = Gdx.graphics.getWidth();
		    countX = x + cardSize + Gdx.graphics.getWidth() / 100f + Gdx.graphics.getHeight() / 100f;
		    rotation = 0;
		    countY = y + (cardSize - countH) / 2f;
		}
		
		this.cardBounds = new PileArea(x, y, 0, 0, cardSize, cardSize, 1, 1, 0.0f);
		this.stackBounds = new PileArea(stackX, stackY, 0, 0, stackSize, stackSize, 1, 1, 0.0f);
		this.tagBounds = new PileArea(tagX, tagY, 0, 0, tagW, tagH, 1, 1, 0.0f);
		this.countBounds = new PileArea(countX, countY, 0, 0, countW, countH, 1, 1, 0.0f);
		// Left at zero here; updateCount sets it just below for opponents.
		this.countPos = new Point2f(0, 0);
		this.backgroundBounds = new PileArea(backgroundX, backgroundY, 0, 0, backgroundW, backgroundH, 1, 1, 0.0f);
		
		updateCount();
		
		this.game.getApp().getStage().addActor(this);
	}

	/**
	 * Only opponents show a count. The text is placed half its width left and half its height up
	 * from the centre of countBounds.
	 */
	public void updateCount() {
		if(!isHuman()) {
			// The count text is the number of cards held.
			countLayout.setText(countFont, Integer.toString(cards.size()));		
			// BitmapFont draws from the top of the text, so adding half the text height centres it
			// vertically. With a box at x 100, 40 wide, and text 20 wide, the text starts at 110.
			this.countPos.set(this.countBounds.x + this.countBounds.width / 2f - countLayout.width / 2f, this.countBounds.y + this.countBounds.height / 2f + countLayout.height / 2f);
		}
	}

	public int getSeat() {
		return seat;
	}
	
	/**
	 * Sorts the hand, then spreads it along the bottom edge, re-adding each card to the stage in
	 * list order.
	 */
	public void layoutCards() {
		int count = this.cards.size();
		
		// Returns early because the sizes below come from cards.get(0).
		if(count == 0) {
			return;
		}
		
		// When the toggle is on, cards sort by color; otherwise they sort by face.
		if(this.game.getSortToggle().isToggled()) {
			Collections.sort(this.cards, this.colorSorter);
		} else {
			Collections.sort(this.cards, this.typeSorter);
		}

		// The first card's getWidth() and getHeight() are used for every card in the spread.
		float cardW = this.cards.get(0).getWidth();
		float cardH = this.cards.get(0).getHeight();
		
		// The width left for card left edges, so the last card ends at the right screen edge.
		float space = Gdx.graphics.getWidth() - cardW;
		float marginY = cardH / 200f;
		float offsetX = 0f;
		
		// The step is capped at cardW and the unused space is split on both sides. With w =
		// 1000, cardW = 100 and 5 cards, space is 900. Then 900 / 4 = 225 is capped to 100, and
		// offsetX is (900 - 400) / 2 = 250. With one card, space / 0 gives float infinity, min
		// picks cardW, and the card sits at space / 2.
		float cardOffset = Math.min(space / (count - 1), cardW);
		offsetX += (space - (count - 1) * cardOffset) / 2f;
		
		for(int x = 0; x < count; x ++) {
			Card c = cards.get(x);
			c.setPosition(offsetX + cardOffset * x, marginY);
			// Bringing each card to the front in list order makes later cards overlap earlier
			// ones.
			this.game.getApp().getStage().addActor(c);
			c.toFront();
		}
	}
	
	/**
	 * Gives the same front-to-back order as layoutCards without moving or re-sorting the cards.
	 */
	public void addCardsToStage() {
		for(Card c : cards) {
			this.game.getApp().getStage().addActor(c);
			c.toFront();
		}
	}
	
	public boolean isHuman() {
		return this.seat == 1;
	}
	
	public float getRotation() {
		return rotation;
	}

	public void spin() {
		// The spin listener comes after the 0.4 s rotation in the sequence, so it runs only when
		// the rotation ends.
		addAction(Actions.sequence(Actions.rotateBy(360, .4f), this.spinListener));
	}

	/**
	 * For the human, the spread is refreshed, and if a card was already drawn, the toggle control
	 * goes to its pass state. Every seat then goes on to playTurn.
	 */
	public void beginTurn() {
		updateCount();
		if(isHuman()) {
			layoutCards();
			if(drewCard) {
				this.game.getToggleControl().setPassState(true);
			}
		}

		playTurn();
	}
	
	/**
	 * Takes out the first DRAW_2 in list order. Returning right after the removal keeps the index
	 * valid. Returns null when the hand has none.
	 */
	public Card removeDrawTwo() {
		for(int x = 0; x < this.cards.size(); x ++) {
			Card c = this.cards.get(x);
			if(c.getValue() == GameTypes.CardFace.DRAW_2) {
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
	 * The human only gets its turn buttons, and only if it hasn't drawn yet. An online opponent
	 * moves the game to WAITING_THROW_CARD and chooses nothing here. An offline opponent decides
	 * after a delay.
	 */
	public void playTurn() {
		if (isHuman()) {
			if (!drewCard) {
				this.game.showTurnButtons(true);
			}

			setTurnEnded(true);
		} else {
			if(this.game.isOnline()) {
				this.game.scheduleState(GameTypes.Phase.WAITING_THROW_CARD);
				return;
			}
			
			// Speed 1 gives 0.5 s, speed 2 gives 0.3 s, and any other speed gives 2 s.
			float thinkingTime = 2f;
			if(this.game.getSpeed() == 1) {
				thinkingTime = 0.5f;
			} else if(this.game.getSpeed() == 2) {
				thinkingTime = 0.3f;
			}
			
			Timer.schedule(new Timer.Task() {
				@Override
				public void run () {
					Card c = chooseCard();
					
					// With no playable card, the first pass draws one card and sets drewCard. A
					// later pass with drewCard set clears it and ends the turn.
					if (c == null) {
						if (!drewCard) {
							drewCard = true;
							drawCards(1, true, false);
						} else {
							drewCard = false;
							game.endTurn();
						}
					} else {
						// chooseCard has already removed c, so size 1 means one card would be
						// left. With nextInt(10) below 7 (7 of 10 cases), the card goes back into
						// the hand and the dialog is shown instead of playing. hurrayCalled is set
						// either way.
						if(!hurrayCalled && game.isHurrayAllowed() && cards.size() == 1) {
							hurrayCalled = true;
							if(new Random().nextInt(10) < 7) {
								cards.add(c);
								game.getDialogPanel().showDialog(false);
								return;
							}
						}

						drewCard = false;
						// The last card is set before the pile gets the card.
						game.setLastCard(c);
						game.getPlayedPile().playCard(c);
					}
				}
			}, thinkingTime);
		}
	}
	
	/**
	 * When stacking is allowed and the current player holds a DRAW_2, the penalty grows and that
	 * turn goes to the human's buttons or to the AI's delayed play. Otherwise the current player
	 * draws the penalty plus 2.
	 */
	public void respondToDrawTwo() {
		if(this.game.isStackingAllowed() && this.game.getCurrentPlayer().hasDrawTwo()) {
			this.game.addPenaltyCount();
			if (isHuman()) {
				if (!drewCard) {
					this.game.showOnlyHurrayButton();
				}

				this.game.setWaitingForTurn(true);
				setTurnEnded(true);
			} else {
				float thinkingTime = 2f;
				if(this.game.getSpeed() == 1) {
					thinkingTime = 0.5f;
				} else if(this.game.getSpeed() == 2) {
					thinkingTime = 0.3f;
				}
				
				Timer.schedule(new Timer.Task() {
					@Override
					public void run () {
						Card c = removeDrawTwo();
						
						// The same 7-in-10 one-card call as in playTurn, tested after the DRAW_2
						// has left the hand.
						if(!hurrayCalled && game.isHurrayAllowed() && cards.size() == 1) {
							hurrayCalled = true;
							if(new Random().nextInt(10) < 7) {
								cards.add(c);
								game.getDialogPanel().showDialog(false);
								return;
							}
						}

						drewCard = false;
						game.setLastCard(c);
						game.getPlayedPile().playCard(c);
					}
				}, thinkingTime);
			}
		} else  {
			// Read before the reset. A penalty of 2 makes the current player draw 4.
			int p = this.game.getPenaltyCount();
			this.game.resetPenaltyCount();
			this.game.getCurrentPlayer().drawCards(p + 2, true, false);
		}
	}

	public boolean isTurnEnded() {
		return turnEnded;
	}

	/**
	 * Only the human's first draw of a turn goes through. Any other call re-enables the toggle
	 * control and marks the turn ended.
	 */
	public void onDraw() {
		if (isHuman() && !drewCard) {
			drewCard = true;
			
			// Send move for drawing a card.
			if(this.game.isOnline()) {
				byte[] move = {'1', '~'};
				this.game.getApp().getBridge().sendData(move);
			}
			
			drawCards(1, true, false);
		} else { 
			this.game.getToggleControl().setTouchEnabled(true);
			setTurnEnded(true);
		} 
	}
	
	public void onCall() {
		// Allowed only with exactly two cards, once per turn cycle.
		if (isHuman() && !hurrayCalled && cards.size() == 2) {
			hurrayCalled = true;
			
			// Send move for the Hurray call.
			if(this.game.isOnline()) {
				byte[] move = {'4', '~'};
				this.game.getApp().getBridge().sendData(move);
			}
			
			this.game.getDialogPanel().showDialog(true);
		} else { 
			this.game.getHurrayButton().setEnabledState(true);
			setTurnEnded(true);
		}
	}

	public void onPass() {
		// Clears drewCard so the next turn starts with a fresh draw allowed.
		if (isHuman()) {
			this.game.showTurnButtons(false);
			drewCard = false;
			
			// Send move for pass.
			if(this.game.isOnline()) {
				byte[] move = {'2', '~'};
				this.game.getApp().getBridge().sendData(move);
			}
			
			this.game.endTurn();
		} else { 
			this.game.getToggleControl().setTouchEnabled(true);
			setTurnEnded(true);
		} 
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(backgroundTexture, this.backgroundBounds.x, this.backgroundBounds.y, this.backgroundBounds.width, this.backgroundBounds.height);
		
		if(this.seat != 1) {
			// The player on turn gets the highlighted frame at 1.2 scale around the box centre.
			if(this.game.getCurrentPlayer() == this) {
				// The player on turn gets the active frame, enlarged around its centre.
				batch.draw(activeTexture, this.cardBounds.x, this.cardBounds.y, this.cardBounds.width / 2f, this.cardBounds.height / 2f, this.cardBounds.width, this.cardBounds.height, 1.2f, 1.2f, this.cardBounds.rotation);
			} else {
				batch.draw(idleTexture, this.cardBounds.x, this.cardBounds.y, this.cardBounds.originX, this.cardBounds.originY, this.cardBounds.width, this.cardBounds.height, this.cardBounds.scaleX, this.cardBounds.scaleY, this.cardBounds.rotation);
			}
			
			// Uses the region from setTexture.
			batch.draw(texture, this.stackBounds.x, this.stackBounds.y, this.stackBounds.originX, this.stackBounds.originY, this.stackBounds.width, this.stackBounds.height, this.stackBounds.scaleX, this.stackBounds.scaleY, this.stackBounds.rotation);
			batch.draw(countTexture, this.countBounds.x, this.countBounds.y, this.countBounds.originX, this.countBounds.originY, this.countBounds.width, this.countBounds.height, this.countBounds.scaleX, this.countBounds.scaleY, this.countBounds.rotation);
			countFont.draw(batch, countLayout, this.countPos.x, this.countPos.y);
			batch.draw(tagTexture, this.tagBounds.x, this.tagBounds.y, this.tagBounds.originX, this.tagBounds.originY, this.tagBounds.width, this.tagBounds.height, this.tagBounds.scaleX, this.tagBounds.scaleY, this.tagBounds.rotation);
			labelFont.draw(batch, labelLayout, this.labelPos.x, this.labelPos.y);
		}
	}

	public void setTexture(TextureRegion t) {
		texture = t;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public void setName(String l) {
		label = l;

		labelLayout = new GlyphLayout();
		labelLayout.setText(labelFont, label);
		this.labelPos = new Point2f(this.tagBounds.x + this.tagBounds.width / 2f - labelLayout.width / 2f, this.tagBounds.y + this.tagBounds.height / 2f + labelLayout.height / 2f);
	}

	public void addCard(Card c) {
		cards.add(c);
	}

	/**
	 * Action cards score 20 and wild cards 50. Every other type scores its CardFace ordinal, so
	 * that enum's order sets the number values.
	 */
	public int getPoints() {
		int count = 0;

		for(Card c : this.cards) {

			switch(c.getValue()) { 
				case DRAW_2:case SKIP: case REVERSE:
					count += 20;
					break;
				case WILD: case WILD_DRAW_4:
					count += 50;
					break;	
				default:
					count += c.getValue().ordinal();
					break;
			}		
		}

		return count;
	}

	public boolean hasDrawTwo() {
		for(Card c : cards) {
			if(c.getValue() == GameTypes.CardFace.DRAW_2) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Wild cards never count for a color, even after setColor gave them one.
	 */
	public boolean hasColor(GameTypes.CardColor color) {
		for(Card c : cards) {
			if (c.getValue() != GameTypes.CardFace.WILD && c.getValue() != GameTypes.CardFace.WILD_DRAW_4 && c.getCardColor() == color) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Fans the cards half a card apart around w/2. middle = count / 2, so 4 cards sit at -2, -1,
	 * 0 and 1 steps from startX. Odd counts shift by a further cardW / 3, so 3 cards sit at -1, 0
	 * and 1.
	 */
	public void revealCards() {
		int count = cards.size();
		
		if(count == 0) {
			return;
		}
		
		// Cards are h/5 tall at a 2:3 ratio: with h = 600 they are 120 by 80, half a card apart
		// (40), and raised h/5 above the screen centre.
		float cardW = Gdx.graphics.getHeight() / 5f / 1.5f;
		float startX = Gdx.graphics.getWidth() / 2f - cardW / 2f;
		float posY = Gdx.graphics.getHeight() / 2f + Gdx.graphics.getHeight() / 5f;
		float step = 0.5f * cardW;
		
		if(count % 2 != 0) {
			startX += cardW / 3f;
		}
		
		int middle = count / 2;
		for(int x = 0; x < count; x ++) {
			Card c = cards.get(x);
			c.setHeight(Gdx.graphics.getHeight() / 5f);
			c.setWidth(c.getHeight() / 1.5f);
			// A centred origin makes later rotations and scales turn about the card's middle.
			c.setOrigin(c.getWidth() / 2f, c.getHeight() / 2f);
			c.setPosition((x - middle) * step + startX, posY);
			c.setVisible(true);
		}
		
		// Cards are added only after all positions are set, and are brought to the front in list
		// order.
		for(Card c : cards) {
			this.game.getApp().getStage().addActor(c);
			c.toFront();
		}
	}

	public void hideCards() {
		for(Card c : cards) {
			c.setVisible(false);
		}
	}

	public TextureRegion getTexture() {
		return texture;
	}

	/**
	 * Orders by CardFace, then by CardColor, both in enum declaration order.
	 */
	protected class TypeOrderComparator implements Comparator {
		TypeOrderComparator() {
		}

		public int compareTypeThenColor(Card a, Card b) {
			if(a.getValue() != b.getValue()) {
				return a.getValue().compareTo(b.getValue());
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
	 * Wild cards go to the end. The rest sort by CardColor, then by CardFace.
	 */
	protected class ColorOrderComparator implements Comparator {
		ColorOrderComparator() {
		}

		public int compareColorThenType(Card a, Card b) {
			if(a.getValue() == GameTypes.CardFace.WILD || a.getValue() == GameTypes.CardFace.WILD_DRAW_4) {
				return 1;
			} else if(b.getValue() == GameTypes.CardFace.WILD || b.getValue() == GameTypes.CardFace.WILD_DRAW_4) {
				return -1;
			} else if (a.getCardColor() != b.getCardColor()) {
				return a.getCardColor().compareTo(b.getCardColor());
			} else {
				return a.getValue().compareTo(b.getValue());
			}
		}

		@Override
		public int compare(Object a, Object b) {
			return compareColorThenType((Card)a, (Card)b);
		}
	}

	public void drawCards(int number, boolean endsTurn, boolean advancesTurn) {
		// Each drawn card starts its move 0.1 s after the one before: three cards start at 0.3,
		// 0.4 and 0.5 s. Only the last card gets true as the third argument.
		for(int x = 0; x < number; x ++) {
			this.game.getDeck().drawCard().moveTo(0.3f + x * 0.1f, this, x == number - 1, number, endsTurn, advancesTurn);
		}
	}

	/**
	 * Runs game.setHandSpun() and calls game.resume() once isPointerTurned() reports true.
	 */
	private Action spinListener = new Action() {
		@Override
		public boolean act (float delta) {
			game.setHandSpun();
			if (game.isPointerTurned()) {
				game.resume();
			}
			// Returning true finishes the action after one act call, so the listener runs once per
			// spin.
			return true;
		}
	};
	
	public void removeCard(Card c) {
		cards.remove(c);
	}

	/**
	 * Picks the AI's card. The indices are positions in cards as scanned, and they stay valid
	 * because the only removal comes at the end. Among repeated action cards the last one found
	 * wins. Among same-color number cards the lowest CardFace ordinal wins.
	 */
	private Card chooseCard() {
		Card c = null;
		// Indexed by CardColor ordinal with four slots, so every color ordinal must be below 4.
		// Wild cards are not counted.
		int[] colorCounts = {0, 0, 0, 0};
		Card topCard = game.getLastCard();
		int count = cards.size();
		int skipIndex = -1;
		int reverseIndex = -1;
		int drawTwoIndex = -1;
		int sameFaceIndex = -1;
		int lowNumber = -1;
		int lowNumberIndex = -1;
		int wildIndex = -1;
		int wild4Index = -1;
		PlayerHand nextPlayer = game.getNextPlayer();
		PlayerHand previousPlayer = game.getPreviousPlayer();
		int choice = 0;

		// A wild keeps the index of the last one found. Same-color cards are split into skip,
		// reverse, draw two and lowest number. A card of another color whose face matches the top
		// card is noted as a face match.
		for(int x = 0; x < count; x ++) {
			c = cards.get(x);

			if(c.getValue() == GameTypes.CardFace.WILD_DRAW_4) {
				wild4Index = x;
			} else if(c.getValue() == GameTypes.CardFace.WILD) {
				wildIndex = x;
			} else {
				colorCounts[c.getCardColor().ordinal()] ++;
				if(c.getCardColor() == topCard.getCardColor()) {
					switch(c.getValue()) {
						case SKIP:
							skipIndex = x;
							break;
						case REVERSE:
							reverseIndex = x;
							break;
						case DRAW_2:
							drawTwoIndex = x;
							break;
						default:
							if(lowNumber == -1 || lowNumber > c.getValue().ordinal()) {
								lowNumberIndex = x;
								lowNumber = c.getValue().ordinal();
							}
							break;
					}
				} else {
					if(c.getValue() == topCard.getValue()) {
						sameFaceIndex = x;
					}
				}
			}
		}

		// Attack the next player with action cards when it is close to going out.
		if(nextPlayer.getCardCount() <= 4) {
			if(drawTwoIndex != -1) {
				choice = drawTwoIndex;
			} else if(skipIndex != -1) {
				choice = skipIndex;
			} else if(reverseIndex != -1 && previousPlayer.getCardCount() > nextPlayer.getCardCount()) {
				choice = reverseIndex;
			} else {
				choice = -1;
			}
		} else {
			choice = -1;
		}

		if(choice == -1) {
			// A face match is played first when its color is more common in the hand than the top
			// card's color. With red on top and three blue cards to one red, a matching blue card
			// is played.
			if(sameFaceIndex != -1 && colorCounts[cards.get(sameFaceIndex).getCardColor().ordinal()] > colorCounts[topCard.getCardColor().ordinal()]) {
				choice = sameFaceIndex;
			} else if(lowNumberIndex != -1) {
				choice = lowNumberIndex;
			} else if(drawTwoIndex != -1) {
				choice = drawTwoIndex;
			} else if(skipIndex != -1) {
				choice = skipIndex;
			} else if (reverseIndex != -1) {
				choice = reverseIndex;
			} else if (sameFaceIndex != -1) {
				choice = sameFaceIndex;
			} else if(nextPlayer.getCardCount() <= 4 && wild4Index != -1) {
				choice = wild4Index;
			} else if (wildIndex != -1) {
				choice = wildIndex;
			} else {
				// With no playable card, wild4Index is still -1, so chooseCard returns null.
				choice = wild4Index;
			}
		}

		// When challenges are allowed and the choice is the lowest number, holding a WILD_DRAW_4
		// swaps it in on a coin flip.
		if(game.isChallengeAllowed() && (choice == lowNumberIndex) && wild4Index != -1 && new Random().nextInt(2) == 0) {
			choice = wild4Index;
		}

		if(choice != -1) {
			// Safe to remove by index because no card was removed during the scan.
			c = cards.remove(choice);
			
			// A wild card takes the color the hand holds most of.
			if (choice == wildIndex || choice == wild4Index) {
				// The strict > gives ties to the earliest color in enum order. Since maxValue
				// starts at -1, the first color is always taken even with a count of zero.
				int maxValue = -1;
				GameTypes.CardColor color = topCard.getCardColor();
				
				for(GameTypes.CardColor iterColor : GameTypes.CardColor.values()) {
					if(colorCounts[iterColor.ordinal()] > maxValue) {
						maxValue = colorCounts[iterColor.ordinal()];
						color = iterColor;
					}
				}
				
				c.setColor(color);
			}

			return c;
		} else {
			return null;
		}
	}

	/**
	 * Returns the first card matching guid that is not in ignores, compared by identity. A null
	 * ignores takes the first match, and null is returned when nothing matches.
	 */
	public Card findCard(String guid, ArrayList<Card> ignores) {
		for(Card c : cards) {
			if (c.matchesCode(guid)) {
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
	 * Dealt cards head to (w/2, 0) for the human and to the count box corner for the others.
	 */
	public float getCardTargetX() {
		if(isHuman()) {
			return Gdx.graphics.getWidth() / 2f;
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

	public void setHurrayCalled(boolean val) {
		this.hurrayCalled = val;
	}

}
