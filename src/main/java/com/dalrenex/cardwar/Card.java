package com.dalrenex.cardwar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.dalrenex.cardwar.GameTypes.CardColor;
import com.dalrenex.cardwar.GameTypes.CardFace;
import com.dalrenex.cardwar.GameTypes.Zone;

/**
 * Actor showing a card on the game table.
 *
 */
public class Card extends Actor {

	/**
	 * Action adding the card to its new owner once moved.
	 */
	private final Action moveListener = new Action() {
		@Override
		public boolean act(float delta){
			// Every listener adds the card to the `owner` field as it is when the action ends, not
			// when it was queued.
			getTarget().remove();
			owner.addCard((Card) getTarget());
			((Card) getTarget()).setOwner(owner);
			return true;
		}
	};

	/**
	 * Action adding the card to its new owner, then going on with the owner's turn.
	 */
	private final Action playListener = new Action() {
		@Override
		public boolean act(float delta){
			getTarget().remove();
			owner.addCard((Card) getTarget());
			((Card) getTarget()).setOwner(owner);
			owner.beginTurn();
			return true;
		}
	};

	/**
	 * Action adding the card to its new owner on a draw that ends the turn, then ending it.
	 */
	private final Action endTurnListener = new Action() {
		@Override
		public boolean act(float delta){
			getTarget().remove();
			owner.addCard((Card) getTarget());
			((Card) getTarget()).setOwner(owner);
			owner.refresh();

			game.endTurn();
			return true;
		}
	};

	/**
	 * Action adding the card to its new owner, then scheduling the current player's play.
	 */
	private final Action currentTurnListener = new Action() {
		@Override
		public boolean act(float delta){
			getTarget().remove();
			owner.addCard((Card) getTarget());
			((Card) getTarget()).setOwner(owner);
			owner.refresh();

			game.getCurrentPlayer().beginTurn();
			return true;
		}
	};

	/**
	 * Action adding the card to its new owner on a turn pass event, then advancing the turn.
	 */
	private final Action advanceTurnListener = new Action() {
		@Override
		public boolean act(float delta){
			getTarget().remove();
			owner.addCard((Card) getTarget());
			((Card) getTarget()).setOwner(owner);
			owner.refresh();

			game.advanceTurn();
			return true;
		}
	};

	/**
	 * Action run once a played card reaches the played pile.
	 */
	private final Action landedListener = new Action() {
		@Override
		public boolean act(float delta){
			((Card) getTarget()).updateWildSprite();
			// setHurrayCatchable(true) in setZone is turned back off here once the card lands.
			game.clearCardEffect();
			game.getCurrentPlayer().refresh();

			game.checkHurrayCatch();
			game.setHurrayCatchable(false);
			game.endTurn();
			return true;
		}
	};

	/**
	 * Action run once a player's last but one card reaches the played pile.
	 */
	private final Action lastButOneListener = new Action() {
		@Override
		public boolean act(float delta){
			((Card) getTarget()).updateWildSprite();
			game.clearCardEffect();
			game.getCurrentPlayer().refresh();

			game.checkHurrayCatch();
			game.setHurrayCatchable(false);
			// The same landing as landedListener, except that multiplayer games go through
			// handlePenalty instead of ending the turn.
			if (game.isOnline()) {
				game.handlePenalty();
			} else {
				game.endTurn();
			}
			return true;
		}
	};

	/**
	 * Action resuming the game once a card from the remaining deck reaches the played pile.
	 */
	private final Action resumeListener = new Action() {
		@Override
		public boolean act(float delta){
			game.resume();
			return true;
		}
	};

	/**
	 * Listener handling the card drag event, as well as players turn completion.
	 */
	private final InputListener dragListener = new InputListener() {
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer){
			if (game.isDragCards()) {
				getSelf().moveBy(x - getSelf().getWidth() / 2.0f, y - getSelf().getHeight() / 2.0f);
			}
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			// Returns false when event.getPointer() is positive.
			if (event.getPointer() > 0) {
				return false;
			}

			// Only a human owner's card in the PLAYER zone is taken, and only while its turn-ended
			// flag is set. Clearing the flag blocks a second card until a rejected drop sets it
			// again.
			if (owner != null && owner.isTurnEnded() && owner.isHuman()
					&& zone == Zone.PLAYER) {
				toFront();
				owner.setTurnEnded(false);
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button){
			// With card dragging on, a drop below one third of the screen height (e.g. 300 for 900) is
			// rejected outright.
			if (!game.isDragCards() || y + getSelf().getY() >= Gdx.graphics.getHeight() / 3.0f) {
				boolean validPlay = false;
				Card lastCard = game.getLastCard();
				// While a DRAW_2 stack waits, only a DRAW_2 may be played; any other card is
				// rejected.
				if (game.isStackingAllowed() && game.isWaitingForTurn()) { //case 2 Draw +2
					if (getValue() == CardFace.DRAW_2) {
						validPlay = true;
						game.setWaitingForTurn(false);
						game.showTurnButtons(false);
						owner.setDrewCard(false);
						// The card code is sent before the card leaves its owner's hand.
						if (game.isOnline()) {
							game.getApp().getBridge().sendData(
									("3~" + getSelf().toCode()).getBytes());
						}
						owner.removeCard(getSelf());
						game.setLastCard(getSelf());
						game.getPlayedPile().playCard(getSelf());
					} else { //case 2 normal
						owner.setTurnEnded(true);
						owner.layoutCards();
					}
				} else { //case 1
					switch (getValue()) {
						case WILD:
							validPlay = true;
							break;
						case WILD_DRAW_4:
							// lastCard is dereferenced unless challenges are allowed, so it must be
							// non-null here. WILD alone never reads it.
							if (game.isChallengeAllowed()
									|| !game.getCurrentPlayer().hasColor(lastCard.getCardColor())) {
								validPlay = true;
							}
							break;
						default:
							break;
					}

					if (validPlay) { //case 1 Draw+4 or Wild
						game.showTurnButtons(false);
						owner.setDrewCard(false);
						// Wild plays go to the colour picker, which sends the "3~" message and plays
						// the card once a colour is chosen.
						owner.removeCard(getSelf());
						game.getColorPicker().showForCard(getSelf());
					} else { //case 1 normal
						// WILD_DRAW_4 is excluded, so a Draw 4 that failed the check above can
						// never pass as a color or value match.
						if (getValue() != CardFace.WILD_DRAW_4
								&& (getCardColor() == lastCard.getCardColor() || getValue() == lastCard
										.getValue())) {
							validPlay = true;
						}

						if (validPlay) {
							game.showTurnButtons(false);
							owner.setDrewCard(false);
							if (game.isOnline()) {
								game.getApp().getBridge().sendData(
										("3~" + getSelf().toCode()).getBytes());
							}
							owner.removeCard(getSelf());
							game.setLastCard(getSelf());
							game.getPlayedPile().playCard(getSelf());
						} else {
							// A rejected card re-arms the turn-ended flag, so the owner can pick
							// another card.
							owner.setTurnEnded(true);
							owner.layoutCards();
						}
					}
				}
			} else {
				owner.setTurnEnded(true);
				owner.layoutCards();
			}
		}
	};

	/**
	 * Runnable notifying that a card reached the played pile.
	 */
	Runnable throwSoundRunnable = new Runnable() {
		@Override
		public void run(){
			// Starts together with the move, as queued in parallel at the end of setZone.
			game.getApp().getSounds().playThrowSound();
		}
	};

	/**
	 * Runnable notifying that a card reached a hand.
	 */
	Runnable pickSoundRunnable = new Runnable() {
		@Override
		public void run(){
			game.getApp().getSounds().playPickSound();
		}
	};

	/**
	 * Variable holding this card's color.
	 */
	private CardColor color;

	/**
	 * Variable holding this card's face value.
	 */
	private CardFace value;

	/**
	 * Variable holding the instance of the game table.
	 */
	private GameTable game;

	/**
	 * Variable holding this card's front texture.
	 */
	private TextureRegion faceSprite;

	/**
	 * Variable holding this card's rendered texture.
	 */
	private TextureRegion currentSprite;

	/**
	 * Variable holding this card's back texture.
	 */
	private TextureRegion backSprite;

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
	public Card(CardColor color, CardFace value, GameTable game) {
		this.color = color;
		this.value = value;

		this.game = game;
		this.faceSprite = this.game.getApp().getCardSprites().getCardRegion(color, value);
		this.currentSprite = faceSprite;
		this.backSprite = this.game.getApp().getCardSprites().getCardBackRegion();
		this.zone = Zone.REMAINING_DECK;
		this.owner = null;

		addListener(dragListener);
	}

	/**
	 * Returns this card's color.
	 */
	public CardColor getCardColor(){
		return color;
	}

	/**
	 * Returns this card's primary value.
	 */
	public CardFace getValue(){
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
		if (value == CardFace.WILD) {
			faceSprite = game.getApp().getCardSprites().getWildRegion(color);
		} else if (value == CardFace.WILD_DRAW_4) {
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
	 * @param last whether this is the last card of the draw, which runs the follow-up turn handling
	 * @param cardNumber card count selecting the follow-up handling
	 * @param endsTurn whether the turn ends after a draw of several cards
	 * @param advancesTurn whether the turn moves on after a draw of several cards
	 */
	public void moveTo(float time, PlayerHand owner, boolean last, int cardNumber,
			boolean endsTurn, boolean advancesTurn){
		// Set before the actions are queued, because the listeners read this field when they
		// finish.
		this.owner = owner;
		setHeight(Gdx.graphics.getHeight() / 6.0f);
		setWidth(Gdx.graphics.getHeight() / 8.0f);
		setScale(1, 1);
		setRotation(0);
		setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);

		// The card travels face-down; setOwner restores the face when it arrives.
		currentSprite = backSprite;
		float fromWidth = 1;
		float fromHeight = 1;
		float orX = Gdx.graphics.getWidth() / 20.0f;
		// Example: with a 1280x720 screen and getHeight()=120, orX = 64 and
		// orY = 360 + 7.2 - 60 = 307.2.
		float orY = Gdx.graphics.getHeight() / 2.0f + Gdx.graphics.getHeight() / 100.0f - getHeight() / 2.0f;

		float xAnim = getWidth() / 20;
		float yAnim = getHeight() / 20;
		// The start point is shifted by getWidth()/10 to one side and getHeight()/10 up; with
		// getWidth()=90 and getHeight()=120, that is 9 and 12.
		float toX = orX - xAnim * 2;
		float toY = orY + yAnim * 2;

		if(!owner.isHuman()) {
			// Non-human hands shrink the card by a ratio of target size to current size, e.g.
			// a screen height of 720 and getHeight()=120 give 60/120 = 0.5. Human hands keep 1.
			fromHeight =  Gdx.graphics.getHeight() / 12.0f / getHeight();
			fromWidth = Gdx.graphics.getWidth() / 20.0f / getWidth();
		}

		setPosition(toX, toY);
		toFront();

		ParallelAction action;
		Action listener;
		// last false moves the card with no follow-up. cardNumber of 1 or less goes on with
		// the owner's turn. For larger counts, endsTurn is checked before advancesTurn.
		if (last) {
			if (cardNumber > 1) {
				if (endsTurn) {
					action = Actions.parallel(Actions.moveTo(this.owner.getCardTargetX(), this.owner.getCardTargetY(), time),
							Actions.scaleTo(fromWidth, fromHeight, time), 
							Actions.run(pickSoundRunnable));
					listener = endTurnListener;
				} else if (advancesTurn) {
					action = Actions.parallel(Actions.moveTo(this.owner.getCardTargetX(), this.owner.getCardTargetY(), time),
							Actions.scaleTo(fromWidth, fromHeight, time),
							Actions.run(pickSoundRunnable));
					listener = advanceTurnListener;
				} else {
					action = Actions.parallel(Actions.moveTo(this.owner.getCardTargetX(), this.owner.getCardTargetY(), time),
							Actions.scaleTo(fromWidth, fromHeight, time),
							Actions.run(pickSoundRunnable));
					listener = currentTurnListener;
				}
			} else {
				action = Actions.parallel(Actions.moveTo(this.owner.getCardTargetX(), this.owner.getCardTargetY(), time),
						Actions.scaleTo(fromWidth, fromHeight, time),
						Actions.run(pickSoundRunnable));
				listener = playListener;
			}
		} else {
			action = Actions.parallel(Actions.moveTo(this.owner.getCardTargetX(), this.owner.getCardTargetY(), time),
					Actions.scaleTo(fromWidth, fromHeight, time));
			listener = moveListener;
		}

		// The listener runs only after the whole move and scale have finished.
		addAction(Actions.sequence(action, listener));

		game.getApp().getStage().addActor(this);
		toFront();
	}

	/**
	 * Draws this card.
	 * 
	 * @param batch the batch object.
	 * @param parentAlpha the parent alpha.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		batch.draw(currentSprite, getX(), getY(),
				getOriginX(), getOriginY(),
				getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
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
			setHeight(Gdx.graphics.getHeight() / 5.0f);
			setWidth(getHeight() / 1.5f);
			setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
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

		ParallelAction action = null;
		// Only PLAYED_DECK has an animation; other zones are just stored.
		switch (this.zone) {
			case PLAYED_DECK:
				if (source == Zone.REMAINING_DECK) {
					setHeight(Gdx.graphics.getHeight() / 6.0f);
					setWidth(Gdx.graphics.getHeight() / 8.0f);

					setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
					float toX = Gdx.graphics.getWidth() / 2.0f - getWidth() / 2.0f;
					float toY = Gdx.graphics.getHeight() / 2.0f - getHeight() / 2.0f;
					setPosition(Gdx.graphics.getWidth() / 4.0f - Gdx.graphics.getWidth() / 16.0f,
							Gdx.graphics.getHeight() / 2.0f - Gdx.graphics.getHeight() / 16.0f);
					// Cards turned up from the remaining deck resume the game through resumeListener
					// when they land.
					action = Actions.sequence(Actions.parallel(Actions.moveTo(toX, toY, 0.4f),
							Actions.rotateTo(270, 0.4f)),
							Actions.scaleTo(1.1851852f, 1.3333334f, 0.2f),
							resumeListener);
				} else {
					float fromWidth = 1.1111112f;
					float fromHeight = 1.1111112f;
					// Reached for cards coming from a hand, so owner must be non-null here.
					if(!owner.isHuman()) {
						setHeight(Gdx.graphics.getHeight() / 12.0f);
						setWidth(Gdx.graphics.getWidth() / 20.0f);
						setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
						setPosition(owner.getCardTargetX(), owner.getCardTargetY());
						fromHeight = 2.6666667f;
						fromWidth = Gdx.graphics.getHeight() / 4.5f / 1.5f / getWidth();

					}
					
					float toX = Gdx.graphics.getWidth() / 2.0f - getWidth() / 2.0f;
					float toY = Gdx.graphics.getHeight() / 2.0f - getHeight() / 2.0f;
					// Read before owner is cleared below; swapping these two lines would throw.
					float fromAngle = owner.getRotation();

					owner = null;
					game.setHurrayCatchable(true);
					
					ParallelAction move;
					Action listener;
					// A player's last card before landing gets twice the duration, 0.8s instead of
					// 0.4s, and the listener that handles the Hurray catch.
					if (game.getCurrentPlayer().getCardCount() == 1) {
						move = Actions.parallel(Actions.moveTo(toX, toY, 0.8f),
								Actions.rotateTo(fromAngle, 0.8f),
								Actions.scaleTo(fromWidth, fromHeight, 0.4f));
						listener = lastButOneListener;
					} else {
						move = Actions.parallel(Actions.moveTo(toX, toY, 0.4f),
								Actions.rotateTo(fromAngle, 0.4f),
								Actions.scaleTo(fromWidth, fromHeight, 0.2f));
						listener = landedListener;
					}

					action = Actions.parallel(Actions.sequence(move, listener), Actions.run(throwSoundRunnable));
				}

				addAction(action);
				setVisible(true);

				game.getApp().getStage().addActor(this);
				toFront();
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
				&& (inputColor == color.ordinal() || inputValue == CardFace.WILD.ordinal() || inputValue == CardFace.WILD_DRAW_4.ordinal());
	}

	/**
	 * Brings this actor to the front, as well as the settings view if any.
	 */
	@Override
	public void toFront(){
		// Every call on a card also reaches the game's settings view, when one exists.
		super.toFront();
		if (game.getTableView() != null) {
			game.getTableView().toFront();
		}
	}
}
