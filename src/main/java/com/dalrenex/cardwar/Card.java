package com.dalrenex.cardwar;

import com.badlogic.gdx.e.a.a.a;
import com.badlogic.gdx.e.a.b_2;
import com.dalrenex.cardwar.CardEnums.CardColor;
import com.dalrenex.cardwar.CardEnums.CardType;
import com.dalrenex.cardwar.CardEnums.Zone;

/**
 * Actor showing a card on the game table.
 *
 */
public class Card extends b_2 {

	/**
	 * Action adding the card to its new owner once moved.
	 */
	private final com.badlogic.gdx.e.a.a_2 moveListener = new com.badlogic.gdx.e.a.a_2() {
		@Override
		public boolean a(float delta){
			// Every listener adds the card to the `owner` field as it is when the action ends, not
			// when it was queued.
			d().a();
			owner.addCard((Card) d());
			((Card) d()).setOwner(owner);
			return true;
		}
	};

	/**
	 * Action adding the card to its new owner and refreshing the owner.
	 */
	private final com.badlogic.gdx.e.a.a_2 playListener = new com.badlogic.gdx.e.a.a_2() {
		@Override
		public boolean a(float delta){
			d().a();
			owner.addCard((Card) d());
			((Card) d()).setOwner(owner);
			owner.refresh();
			return true;
		}
	};

	/**
	 * Action adding the card to its new owner on a penalty draw, then ending the penalty.
	 */
	private final com.badlogic.gdx.e.a.a_2 drawListener = new com.badlogic.gdx.e.a.a_2() {
		@Override
		public boolean a(float delta){
			d().a();
			owner.addCard((Card) d());
			((Card) d()).setOwner(owner);
			owner.refreshLayout();

			game.endPenalty();
			return true;
		}
	};

	/**
	 * Action adding the card to its new owner, then scheduling the current player's play.
	 */
	private final com.badlogic.gdx.e.a.a_2 skipListener = new com.badlogic.gdx.e.a.a_2() {
		@Override
		public boolean a(float delta){
			d().a();
			owner.addCard((Card) d());
			((Card) d()).setOwner(owner);
			owner.refreshLayout();

			game.getCurrentPlayer().scheduleAiPlay();
			return true;
		}
	};

	/**
	 * Action adding the card to its new owner on a turn pass event, then advancing the turn.
	 */
	private final com.badlogic.gdx.e.a.a_2 turnListener = new com.badlogic.gdx.e.a.a_2() {
		@Override
		public boolean a(float delta){
			d().a();
			owner.addCard((Card) d());
			((Card) d()).setOwner(owner);
			owner.refreshLayout();

			game.advanceTurn();
			return true;
		}
	};

	/**
	 * Action run once a played card reaches the played pile.
	 */
	private final com.badlogic.gdx.e.a.a_2 wildColorListener = new com.badlogic.gdx.e.a.a_2() {
		@Override
		public boolean a(float delta){
			((Card) d()).updateWildSprite();
			// setSoundEnabled(true) in setZone is turned back off here once the card lands.
			game.clearReverse();
			game.getCurrentPlayer().refreshLayout();

			game.checkChallenge();
			game.setSoundEnabled(false);
			game.endPenalty();
			return true;
		}
	};

	/**
	 * Action run once a player's last but one card reaches the played pile.
	 */
	private final com.badlogic.gdx.e.a.a_2 wildDrawListener = new com.badlogic.gdx.e.a.a_2() {
		@Override
		public boolean a(float delta){
			((Card) d()).updateWildSprite();
			game.clearReverse();
			game.getCurrentPlayer().refreshLayout();

			game.checkChallenge();
			game.setSoundEnabled(false);
			// The same landing as wildColorListener, except that multiplayer games go through
			// handlePenalty instead of ending the penalty.
			if (game.isMultiplayer()) {
				game.handlePenalty();
			} else {
				game.endPenalty();
			}
			return true;
		}
	};

	/**
	 * Action resuming the game once a card from the remaining deck reaches the played pile.
	 */
	private final com.badlogic.gdx.e.a.a_2 passListener = new com.badlogic.gdx.e.a.a_2() {
		@Override
		public boolean a(float delta){
			game.resume();
			return true;
		}
	};

	/**
	 * Listener handling the card drag event, as well as players turn completion.
	 */
	private final com.badlogic.gdx.e.a.g dragListener = new com.badlogic.gdx.e.a.g() {
		@Override
		public void a(com.badlogic.gdx.e.a.f event, float x, float y, int pointer){
			if (game.isHostMode()) {
				getSelf().b(x - getSelf().k() / 2.0f, y - getSelf().l() / 2.0f);
			}
		}

		@Override
		public boolean a(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button){
			// Returns false when event.k() is positive.
			if (event.k() > 0) {
				return false;
			}

			// Only a human owner's card in the PLAYER zone is taken, and only while its turn-ended
			// flag is set. Clearing the flag blocks a second card until a rejected drop sets it
			// again.
			if (owner != null && owner.getTurnEnded() && owner.isHuman()
					&& zone == Zone.PLAYER) {
				x();
				owner.setTurnEnded(false);
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void b(com.badlogic.gdx.e.a.f event, float x, float y, int pointer, int button){
			// In host mode, a drop below one third of c() (e.g. 300 for 900) is rejected outright.
			if (!game.isHostMode() || y + getSelf().j() >= com.badlogic.gdx.g.b.c() / 3.0f) {
				boolean validPlay = false;
				Card lastCard = game.getLastCard();
				// While waiting in fast-play mode, only a DRAW_2 may be played; any other card is
				// rejected.
				if (game.isFastPlayAllowed() && game.isWaitingForTurn()) { //case 2 Draw +2
					if (getValue() == CardType.DRAW_2) {
						validPlay = true;
						game.setWaitingForTurn(false);
						game.setReverse(false);
						owner.setDrewCard(false);
						// The card code is sent before the card leaves its owner's hand.
						if (game.isMultiplayer()) {
							game.getApp().getNetworkClient().send(
									("3~" + getSelf().toCode()).getBytes());
						}
						owner.removeCard(getSelf());
						game.setLastCard(getSelf());
						game.getHand().addCard(getSelf());
					} else { //case 2 normal
						owner.setTurnEnded(true);
						owner.spreadCards();
					}
				} else { //case 1
					switch (getValue()) {
						case WILD:
							validPlay = true;
							break;
						case WILD_DRAW_4:
							// lastCard is dereferenced unless stacking is allowed, so it must be
							// non-null here. WILD alone never reads it.
							if (game.isStackingAllowed()
									|| !game.getCurrentPlayer().hasColor(lastCard.getColor())) {
								validPlay = true;
							}
							break;
						default:
							break;
					}

					if (validPlay) { //case 1 Draw+4 or Wild
						game.setReverse(false);
						owner.setDrewCard(false);
						// Wild plays go to the played pile and send no "3~" message, unlike plays
						// that match by color or value.
						owner.removeCard(getSelf());
						game.getPlayedPile().addCard(getSelf());
					} else { //case 1 normal
						// WILD_DRAW_4 is excluded, so a Draw 4 that failed the check above can
						// never pass as a color or value match.
						if (getValue() != CardType.WILD_DRAW_4
								&& (getColor() == lastCard.getColor() || getValue() == lastCard
										.getValue())) {
							validPlay = true;
						}

						if (validPlay) {
							game.setReverse(false);
							owner.setDrewCard(false);
							if (game.isMultiplayer()) {
								game.getApp().getNetworkClient().send(
										("3~" + getSelf().toCode()).getBytes());
							}
							owner.removeCard(getSelf());
							game.setLastCard(getSelf());
							game.getHand().addCard(getSelf());
						} else {
							// A rejected card re-arms the turn-ended flag, so the owner can pick
							// another card.
							owner.setTurnEnded(true);
							owner.spreadCards();
						}
					}
				}
			} else {
				owner.setTurnEnded(true);
				owner.spreadCards();
			}
		}
	};

	/**
	 * Runnable notifying that a card reached the played pile.
	 */
	Runnable showDeckRunnable = new Runnable() {
		@Override
		public void run(){
			// Runs after the move and its listener have finished, as queued at the end of setZone.
			game.getApp().getTransitions().onCardPlayed();
		}
	};

	/**
	 * Runnable notifying that a card reached a hand.
	 */
	Runnable hideDeckRunnable = new Runnable() {
		@Override
		public void run(){
			game.getApp().getTransitions().onCardDrawn();
		}
	};

	/**
	 * Variable holding this card's color.
	 */
	private CardColor color;

	/**
	 * Variable holding this card's face value.
	 */
	private CardType value;

	/**
	 * Variable holding the instance of the game table.
	 */
	private GameTable game;

	/**
	 * Variable holding this card's front texture.
	 */
	private com.badlogic.gdx.graphics.g2d.n faceSprite;

	/**
	 * Variable holding this card's rendered texture.
	 */
	private com.badlogic.gdx.graphics.g2d.n currentSprite;

	/**
	 * Variable holding this card's back texture.
	 */
	private com.badlogic.gdx.graphics.g2d.n backSprite;

	/**
	 * Variable to track this card's location on the game table.
	 */
	private Zone zone;

	/**
	 * Variable holding a reference to the current owner hand of this card.
	 */
	private PlayerHand owner;

	/**
	 * Constructs a new card actor.
	 * 
	 * @param color the card's color
	 * @param value the card's value
	 * @param game the game table
	 */
	public Card(CardColor color, CardType value, GameTable game) {
		this.color = color;
		this.value = value;

		this.game = game;
		this.faceSprite = this.game.getApp().getCardSprites().getCardRegion(color, value);
		this.currentSprite = faceSprite;
		this.backSprite = this.game.getApp().getCardSprites().getCardBackRegion();
		this.zone = Zone.REMAINING_DECK;
		this.owner = null;

		a(dragListener);
	}

	/**
	 * Returns this card's color.
	 */
	public CardColor getColor(){
		return color;
	}

	/**
	 * Returns this card's primary value.
	 */
	public CardType getValue(){
		return value;
	}

	/**
	 * Returns this card as an instance.
	 * 
	 * @return Card the instance of this card.
	 */
	public Card getSelf(){
		return this;
	}

	/**
	 * Returns this card as a code string for network transfer.
	 * 
	 * @return String the code string.
	 */
	public String toCode(){
		// Format is "<color ordinal>#<value ordinal>", e.g. ordinals 2 and 5 give "2#5".
		// Reordering either enum changes every code sent over the network.
		return color.ordinal() + "#" + value.ordinal();
	}

	/**
	 * Updates this card's face texture on a wild event.
	 */
	public void updateWildSprite(){
		// Only wild cards change face; other values return before currentSprite is touched. The
		// sprite follows the current color, so setColor must run first.
		if (value == CardType.WILD) {
			faceSprite = game.getApp().getCardSprites().getWildRegion(color);
		} else if (value == CardType.WILD_DRAW_4) {
			faceSprite = game.getApp().getCardSprites().getWildDrawFourRegion(color);
		} else {
			return;
		}

		currentSprite = faceSprite;
	}

	/**
	 * Manages this card animation on deck transfer.
	 * 
	 * @param time the animation's duration
	 * @param owner the hand to move into
	 * @param aMode whether a follow-up runnable and turn handling run after the move
	 * @param cardNumber card count selecting the follow-up handling
	 * @param isPenalty whether this transfer is from a penalty event
	 * @param isTurnDone whether this transfer is from a turn-passed event
	 */
	public void moveTo(float time, PlayerHand owner, boolean aMode, int cardNumber,
			boolean isPenalty, boolean isTurnDone){
		// Set before the actions are queued, because the listeners read this field when they
		// finish.
		this.owner = owner;
		e(com.badlogic.gdx.g.b.c() / 6.0f);
		d(com.badlogic.gdx.g.b.c() / 8.0f);
		e(1, 1);
		f(0);
		d(k() / 2.0f, l() / 2.0f);

		// The card travels face-down; setOwner restores the face when it arrives.
		currentSprite = backSprite;
		float fromWidth = 1;
		float fromHeight = 1;
		float orX = com.badlogic.gdx.g.b.b() / 20.0f;
		// Example: with b()=1280, c()=720 and l()=120, orX = 64 and orY = 360 + 7.2 - 60 = 307.2.
		float orY = com.badlogic.gdx.g.b.c() / 2.0f + com.badlogic.gdx.g.b.c() / 100.0f - l() / 2.0f;

		float xAnim = k() / 20;
		float yAnim = l() / 20;
		// The start point is shifted by k()/10 to one side and l()/10 up; with k()=90 and l()=120,
		// that is 9 and 12.
		float toX = orX - xAnim * 2;
		float toY = orY + yAnim * 2;

		if(!owner.isHuman()) {
			// Non-human hands shrink the card by a ratio of target size to current size, e.g.
			// c()=720 and l()=120 give 60/120 = 0.5. Human hands keep 1.
			fromHeight =  com.badlogic.gdx.g.b.c() / 12.0f / l();
			fromWidth = com.badlogic.gdx.g.b.b() / 20.0f / k();
		}

		a(toX, toY);
		x();

		com.badlogic.gdx.e.a.a.e action;
		com.badlogic.gdx.e.a.a_2 listener;
		// aMode false moves the card with no follow-up. cardNumber of 1 or less refreshes the
		// owner. For larger counts, isPenalty is checked before isTurnDone.
		if (aMode) {
			if (cardNumber > 1) {
				if (isPenalty) {
					action = a.b(a.a(this.owner.getCenterX(), this.owner.getCenterY(), time),
							a.b(fromWidth, fromHeight, time), 
							a.a(hideDeckRunnable));
					listener = drawListener;
				} else if (isTurnDone) {
					action = a.b(a.a(this.owner.getCenterX(), this.owner.getCenterY(), time),
							a.b(fromWidth, fromHeight, time),
							a.a(hideDeckRunnable));
					listener = turnListener;
				} else {
					action = a.b(a.a(this.owner.getCenterX(), this.owner.getCenterY(), time),
							a.b(fromWidth, fromHeight, time),
							a.a(hideDeckRunnable));
					listener = skipListener;
				}
			} else {
				action = a.b(a.a(this.owner.getCenterX(), this.owner.getCenterY(), time),
						a.b(fromWidth, fromHeight, time),
						a.a(hideDeckRunnable));
				listener = playListener;
			}
		} else {
			action = a.b(a.a(this.owner.getCenterX(), this.owner.getCenterY(), time),
					a.b(fromWidth, fromHeight, time));
			listener = moveListener;
		}

		// The listener runs only after the whole move and scale have finished.
		a(a.a(action, listener));

		game.getApp().getStage().b(this);
		x();
	}

	/**
	 * Draws this card.
	 * 
	 * @param batch the batch object.
	 * @param parentAlpha the parent alpha.
	 */
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		super.a(batch, parentAlpha);

		batch.a(currentSprite, i(), j(),
				r(), s(),
				k(), l(),
				t(), u(), v());
	}

	/**
	 * Sets the hand object this card is moved into. This also transfers back to its front texture.
	 * 
	 * @param hand the hand to move into.
	 */
	public void setOwner(PlayerHand hand){
		// hand must be non-null, because isHuman is called on it below.
		this.owner = hand;
		currentSprite = faceSprite;
		// This only stores the zone; setZone animates nothing except PLAYED_DECK.
		setZone(Zone.PLAYER);

		// Only human hands resize the card; other hands keep the size set in moveTo.
		if (this.owner.isHuman()) {
			e(com.badlogic.gdx.g.b.c() / 5.0f);
			d(l() / 1.5f);
			d(k() / 2.0f, l() / 2.0f);
		}
	}

	/**
	 * Sets this card's color.
	 * 
	 * @param color the new color.
	 */
	public void setColor(CardColor color){
		this.color = color;
	}

	/**
	 * Sets this card's location in the game table.
	 * 
	 * @param zone the new location.
	 */
	public void setZone(Zone zone){
		Zone source = this.zone;
		this.zone = zone;

		com.badlogic.gdx.e.a.a.e action = null;
		// Only PLAYED_DECK has an animation; other zones are just stored.
		switch (this.zone) {
			case PLAYED_DECK:
				if (source == Zone.REMAINING_DECK) {
					e(com.badlogic.gdx.g.b.c() / 6.0f);
					d(com.badlogic.gdx.g.b.c() / 8.0f);

					d(k() / 2.0f, l() / 2.0f);
					float toX = com.badlogic.gdx.g.b.b() / 2.0f - k() / 2.0f;
					float toY = com.badlogic.gdx.g.b.c() / 2.0f - l() / 2.0f;
					a(com.badlogic.gdx.g.b.b() / 4.0f - com.badlogic.gdx.g.b.b() / 16.0f,
							com.badlogic.gdx.g.b.c() / 2.0f - com.badlogic.gdx.g.b.c() / 16.0f);
					// Cards turned up from the remaining deck resume the game through passListener
					// when they land.
					action = a.a(a.b(a.a(toX, toY, 0.4f),
							a.a(270, 0.4f)),
							a.b(1.1851852f, 1.3333334f, 0.2f),
							passListener);
				} else {
					float fromWidth = 1.1111112f;
					float fromHeight = 1.1111112f;
					// Reached for cards coming from a hand, so owner must be non-null here.
					if(!owner.isHuman()) {
						e(com.badlogic.gdx.g.b.c() / 12.0f);
						d(com.badlogic.gdx.g.b.b() / 20.0f);
						d(k() / 2.0f, l() / 2.0f);
						a(owner.getCenterX(), owner.getCenterY());
						fromHeight = 2.6666667f;
						fromWidth = com.badlogic.gdx.g.b.c() / 4.5f / 1.5f / k();

					}
					
					float toX = com.badlogic.gdx.g.b.b() / 2.0f - k() / 2.0f;
					float toY = com.badlogic.gdx.g.b.c() / 2.0f - l() / 2.0f;
					// Read before owner is cleared below; swapping these two lines would throw.
					float fromAngle = owner.getRotation();

					owner = null;
					game.setSoundEnabled(true);
					
					com.badlogic.gdx.e.a.a.e move;
					com.badlogic.gdx.e.a.a_2 listener;
					// A player's last card before landing gets twice the duration, 0.8s instead of
					// 0.4s, and the penalty-aware listener.
					if (game.getCurrentPlayer().getCardCount() == 1) {
						move = a.b(a.a(toX, toY, 0.8f),
								a.a(fromAngle, 0.8f),
								a.b(fromWidth, fromHeight, 0.4f));
						listener = wildDrawListener;
					} else {
						move = a.b(a.a(toX, toY, 0.4f),
								a.a(fromAngle, 0.4f),
								a.b(fromWidth, fromHeight, 0.2f));
						listener = wildColorListener;
					}

					action = a.b(a.a(move, listener), a.a(showDeckRunnable));
				}

				a(action);
				a(true);

				game.getApp().getStage().b(this);
				x();
				break;
			default:
				break;
		}
	}

	/**
	 * Checks if a card matches the input code.
	 * 
	 * @param code the input code.
	 * @return boolean whether this card matches the input color and value.
	 */
	public boolean matchesCode(String code){
		// Needs at least one '#' and two numeric parts. Other input throws
		// ArrayIndexOutOfBoundsException or NumberFormatException.
		String[] splitCode = code.split("#");
		int inputColor = Integer.parseInt(splitCode[0]);
		int inputValue = Integer.parseInt(splitCode[1]);

		// The value must always match. Color is ignored for WILD and WILD_DRAW_4, whose color can
		// be changed with setColor after the card is created.
		return (inputValue == value.ordinal())
				&& (inputColor == color.ordinal() || inputValue == CardType.WILD.ordinal() || inputValue == CardType.WILD_DRAW_4.ordinal());
	}

	/**
	 * Clears all actions in this actor, as well as in the timer if any.
	 */
	@Override
	public void x(){
		// Every call on a card also reaches the game's timer, when one exists.
		super.x();
		if (game.getTimer() != null) {
			game.getTimer().x();
		}
	}
}
